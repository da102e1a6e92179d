/*
 * Builds the receipt-upload app's object graph as a tree of nested dependency-injection
 * components. SingletonCImpl holds cached providers for storage, settings, authentication,
 * scanning, network and worker factories. Child components for retained activity state,
 * activities, fragments, views, view models, services and a signed-in user keep references to
 * their ancestors and read those providers only when asked. Each provider is a SwitchingProvider
 * whose integer id selects construction code in a switch, so an object is built on its first
 * request and not before. Injecting the application object gives it a worker factory, its
 * initializers and the shared preferences DataStore.
 */
package com.calvelio.oneclick.receiptupload;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.calvelio.oneclick.common.aoc.AocAppLinkParser;
import com.calvelio.oneclick.common.aoc.hilt.AocModule_ProvideAocAppLinkParserFactory;
import com.calvelio.oneclick.common.authentication.hilt.LoginModule_ProvideLoginHelperFactory;
import com.calvelio.oneclick.common.authentication.viewmodel.IdentityLoginViewModel;
import com.calvelio.oneclick.common.authentication.viewmodel.IdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.common.authentication.viewmodel.InvitationIdentityLoginViewModel;
import com.calvelio.oneclick.common.authentication.viewmodel.InvitationIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.common.authentication.viewmodel.LoginHelper;
import com.calvelio.oneclick.common.authentication.viewmodel.LoginViewModel;
import com.calvelio.oneclick.common.authentication.viewmodel.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.common.authentication.viewmodel.TenantIdentityLoginViewModel;
import com.calvelio.oneclick.common.authentication.viewmodel.TenantIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.common.blobstorage.viewmodel.BlobViewModel;
import com.calvelio.oneclick.common.blobstorage.viewmodel.BlobViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.common.geniusscan.GeniusscanSdk;
import com.calvelio.oneclick.common.geniusscan.hilt.GeniusscanModule_ProvideGeniusscanSdkFactory;
import com.calvelio.oneclick.common.geniusscan.hilt.GeniusscanModule_ProvideOcrFileProviderFactory;
import com.calvelio.oneclick.common.geniusscan.hilt.GeniusscanModule_ProvideOcrProcessorFactory;
import com.calvelio.oneclick.common.geniusscan.hilt.GeniusscanModule_ProvidePdfFactoryFactory;
import com.calvelio.oneclick.common.geniusscan.ocr.OcrFileProvider;
import com.calvelio.oneclick.common.geniusscan.ocr.OcrProcessor;
import com.calvelio.oneclick.common.geniusscan.pdf.GeniusscanPdfFactory;
import com.calvelio.oneclick.common.geniusscan.view.CaptureScreenFragmentX;
import com.calvelio.oneclick.common.geniusscan.view.CaptureScreenFragmentX_MembersInjector;
import com.calvelio.oneclick.common.geniusscan.viewmodel.CropViewModel;
import com.calvelio.oneclick.common.geniusscan.viewmodel.CropViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel;
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.common.ui.customtab.CustomTabManager;
import com.calvelio.oneclick.common.ui.hilt.UiModule_ProvidesCustomTabManagerFactory;
import com.calvelio.oneclick.core.database.common.DatabaseExecutor;
import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.database.common.SyncStoreDb;
import com.calvelio.oneclick.core.database.common.hilt.CommonDbModule;
import com.calvelio.oneclick.core.database.common.hilt.CommonDbModule_ProvideDbExecutorFactory;
import com.calvelio.oneclick.core.database.user.UserStoreDb;
import com.calvelio.oneclick.core.database.user.dao.IdentityMemberDao;
import com.calvelio.oneclick.core.database.user.dao.UserDao;
import com.calvelio.oneclick.core.database.user.hilt.UserDbModule_ProvideIdentityMemberDaoFactory;
import com.calvelio.oneclick.core.database.user.hilt.UserDbModule_ProvideUserDaoFactory;
import com.calvelio.oneclick.core.datasource.authentication.hilt.IdentityModule_ProvideTokenStorageFactory;
import com.calvelio.oneclick.core.datasource.authentication.local.identity.TokenStorage;
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor;
import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory;
import com.calvelio.oneclick.core.datasource.scan.hilt.DatasourceModule_ProvideScanFileProviderFactory;
import com.calvelio.oneclick.core.datasource.scan.local.ScanFileProvider;
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser;
import com.calvelio.oneclick.core.datasource.user.local.UserStoreLocal;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthManagerFactory;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocDefaultDomainProvider;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthStorage;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthenticator;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityUrlProvider;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthStorage;
import com.calvelio.oneclick.core.runtime.authentication.aoc.hilt.AocAuthenticationModule_ProvideAocIdentityAuthenticatorFactory;
import com.calvelio.oneclick.core.runtime.authentication.aoc.hilt.AocAuthenticationModule_ProvideAocIdentityUrlProviderFactory;
import com.calvelio.oneclick.core.runtime.authentication.aoc.hilt.AocAuthenticationModule_ProvideAuthenticationManagerFactory;
import com.calvelio.oneclick.core.runtime.authentication.aoc.hilt.AocAuthenticationModule_ProvideIdentityAuthStorageFactory;
import com.calvelio.oneclick.core.runtime.authentication.aoc.hilt.AocAuthenticationModule_ProvideStandardAuthStorageFactory;
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;
import com.calvelio.oneclick.core.runtime.authentication.model.SdnUrl;
import com.calvelio.oneclick.core.runtime.hilt.AocRuntimeModule_ProvideAocUrlFactoryFactory;
import com.calvelio.oneclick.core.runtime.hilt.RuntimeModule_ProvideConnectionInterceptorFactory;
import com.calvelio.oneclick.core.runtime.hilt.RuntimeModule_ProvideInternetConnectionProviderFactory;
import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider;
import com.calvelio.oneclick.core.runtime.settings.EmptyGlobalSettings;
import com.calvelio.oneclick.core.runtime.settings.EmptyUserSettings;
import com.calvelio.oneclick.core.runtime.settings.GlobalSettings;
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;
import com.calvelio.oneclick.core.runtime.settings.UserSettings;
import com.calvelio.oneclick.core.runtime.user.UserSession;
import com.calvelio.oneclick.features.account.viewmodel.LegalPageViewModel;
import com.calvelio.oneclick.features.account.viewmodel.LegalPageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.libraries.architecture.hilt.ArchitectureModule_ProvidesNavigationManagerFactory;
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager;
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration;
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration;
import com.calvelio.oneclick.libraries.io.BaseFileProvider;
import com.calvelio.oneclick.libraries.security.SecureStorage;
import com.calvelio.oneclick.libraries.security.hilt.DispatcherModule_ProvidesIODispatcherFactory;
import com.calvelio.oneclick.libraries.security.hilt.SecurityModule_ProvideSecureStorageFactory;
import com.calvelio.oneclick.receiptupload.auth.RedirectUriReceiverActivity;
import com.calvelio.oneclick.receiptupload.common.geniusscan.settings.ReceiptUploadUserSettings;
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.PackageViewModel;
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.PackageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.SettingsViewModel;
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.receiptupload.core.database.hilt.DbModule_ProvideDatabaseFactory;
import com.calvelio.oneclick.receiptupload.core.datasource.hilt.DatasourceModule_ProvideBaseFileProviderFactory;
import com.calvelio.oneclick.receiptupload.core.datasource.hilt.DatasourceModule_ProvideReceiptFileProviderFactory;
import com.calvelio.oneclick.receiptupload.core.datasource.hilt.DatasourceModule_ProvideSystemConfigurationFactory;
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider;
import com.calvelio.oneclick.receiptupload.core.runtime.ReceiptUploadUserSession;
import com.calvelio.oneclick.receiptupload.core.runtime.worker.CreatePreviewWorker;
import com.calvelio.oneclick.receiptupload.core.runtime.worker.CreatePreviewWorker_AssistedFactory;
import com.calvelio.oneclick.receiptupload.core.runtime.worker.ReceiptDownloadWorker;
import com.calvelio.oneclick.receiptupload.core.runtime.worker.ReceiptDownloadWorker_AssistedFactory;
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker;
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker_AssistedFactory;
import com.calvelio.oneclick.receiptupload.hilt.AppModule_ProvideAuthManagerFactoryFactory;
import com.calvelio.oneclick.receiptupload.hilt.AppModule_ProvideFeatureConfigurationFactory;
import com.calvelio.oneclick.receiptupload.hilt.AppModule_ProvideIdentityDefaultDomainProviderFactory;
import com.calvelio.oneclick.receiptupload.hilt.AppModule_ProvideIdentityProviderFactoryFactory;
import com.calvelio.oneclick.receiptupload.hilt.AppModule_ProvidePreferencesDataStoreFactory;
import com.calvelio.oneclick.receiptupload.hilt.AppModule_ProvideUserInitializerFactory;
import com.calvelio.oneclick.receiptupload.initializer.AppInitializer;
import com.calvelio.oneclick.receiptupload.initializer.AppInitializers;
import com.calvelio.oneclick.receiptupload.initializer.TimberInitializer;
import com.calvelio.oneclick.receiptupload.initializer.UserInitializer;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ArchiveViewModel;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ArchiveViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ImportReceiptViewModel;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ImportReceiptViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.MainViewModel;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.OutboxViewModel;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.OutboxViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.receiptupload.scanner.viewmodel.ScannerViewModel;
import com.calvelio.oneclick.receiptupload.scanner.viewmodel.ScannerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.receiptupload.settings.AppGlobalSettings;
import com.calvelio.oneclick.receiptupload.settings.AppSettingsActivity;
import com.calvelio.oneclick.receiptupload.settings.AppSettingsActivity_MembersInjector;
import com.calvelio.oneclick.receiptupload.settings.AppSettingsViewModel;
import com.calvelio.oneclick.receiptupload.settings.AppSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.receiptupload.settings.global.ReceiptUploadGlobalSettings;
import com.calvelio.oneclick.receiptupload.settings.global.ReceiptUploadGlobalSettingsViewModel;
import com.calvelio.oneclick.receiptupload.settings.global.ReceiptUploadGlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.receiptupload.viewmodel.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calvelio.oneclick.receiptupload.viewmodel.MoreMenuBottomSheetViewModel;
import com.calvelio.oneclick.receiptupload.viewmodel.MoreMenuBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds the builders and component classes. The private constructor leaves builder() as the only
 * way in, and each call to it starts an independent graph.
 */
public final class DaggerReceiptUploadApplication_HiltComponents_SingletonC {
  private DaggerReceiptUploadApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call. Two builders that are each built give two separate
   * SingletonCImpl instances with separate caches, so objects cached in one are never seen by the
   * other.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until applicationContextModule() is called; build() checks it and refuses to
     * continue while it is still null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null module, so the error shows
     * up at this call rather than later in build(). Calling this method again replaces the module
     * stored earlier.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Preconditions.checkBuilderRequirement throws IllegalStateException naming
     * ApplicationContextModule if the module was never set. Otherwise it constructs
     * SingletonCImpl, whose constructor only registers providers; no binding is created until
     * someone calls get() on one of them.
     */
    public ReceiptUploadApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builder for the component that outlives configuration changes of one activity. It carries the
   * singleton so the retained component, and every activity or view-model component below it, can
   * reach the application-wide providers.
   */
  private static final class ActivityRetainedCBuilder implements ReceiptUploadApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Must be set before build(). ActivityRetainedCImpl receives it but stores nothing from it
     * beyond its constructor call.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected here with NullPointerException, the same as every other required setter
      // in this file.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ReceiptUploadApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder() was never called, so a retained
      // component cannot be built without its holder.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds one ActivityCImpl per Activity instance. The builder passes along both the singleton
   * and the retained component, because the activity component needs the retained component to
   * create ViewModelCBuilder instances later.
   */
  private static final class ActivityCBuilder implements ReceiptUploadApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required before build(); ActivityCImpl takes it as a constructor argument and keeps no
     * reference to it.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ReceiptUploadApplication_HiltComponents.ActivityC build() {
      // An unset activity makes build() throw IllegalStateException instead of producing a
      // component with no owner.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds one FragmentCImpl per Fragment and hands it all three ancestors. Fragment injection
   * reads the singleton's providers, and view-model factories are taken from the activity
   * component.
   */
  private static final class FragmentCBuilder implements ReceiptUploadApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ReceiptUploadApplication_HiltComponents.FragmentC build() {
      // Fails with IllegalStateException when fragment() was not called; otherwise it wires the
      // new fragment component under the given activity component.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builds components for views that live inside a fragment, so the child keeps references to the
   * fragment, activity, retained and singleton components in that order up the tree.
   */
  private static final class ViewWithFragmentCBuilder implements ReceiptUploadApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ReceiptUploadApplication_HiltComponents.ViewWithFragmentC build() {
      // The view is required only as a build precondition; ViewWithFragmentCImpl receives it but
      // keeps no field for it.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builds components for views attached directly to an activity, with no fragment ancestor, so
   * the chain stops at the activity component.
   */
  private static final class ViewCBuilder implements ReceiptUploadApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ReceiptUploadApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds one ViewModelCImpl for a view model being created. Both the SavedStateHandle and the
   * ViewModelLifecycle must be set, and each setter rejects null at once.
   */
  private static final class ViewModelCBuilder implements ReceiptUploadApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ReceiptUploadApplication_HiltComponents.ViewModelC build() {
      // The handle is checked before the lifecycle, so when both are missing the
      // IllegalStateException names SavedStateHandle first; after the handle is supplied, a
      // missing lifecycle is reported next.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds a per-user component around an AocUser, an AocUrl and an optional SdnUrl.
   * AocStandardAuthManager and AocIdentityAuthManager receive a provider of these builders from
   * the singleton graph, so each get() on that provider gives them a new, empty builder.
   */
  private static final class UserCBuilder implements ReceiptUploadApplication_HiltComponents.UserC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Set through setUser and required by build(). UserCImpl copies it into the session it
     * creates.
     */
    private AocUser setUser;

    private AocUrl setUrl;

    /**
     * Unlike the other two values it may stay null, because build() has no requirement check for
     * it.
     */
    private SdnUrl setSdnUrl;

    private UserCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public UserCBuilder setUser(AocUser user) {
      this.setUser = Preconditions.checkNotNull(user);
      return this;
    }

    @Override
    public UserCBuilder setUrl(AocUrl url) {
      this.setUrl = Preconditions.checkNotNull(url);
      return this;
    }

    @Override
    public UserCBuilder setSdnUrl(SdnUrl sdnUrl) {
      // No null check here, unlike setUser and setUrl, so a null SdnUrl is accepted and passed on
      // to UserCImpl unchanged.
      this.setSdnUrl = sdnUrl;
      return this;
    }

    @Override
    public ReceiptUploadApplication_HiltComponents.UserC build() {
      // Example: a builder given only setUser(user) passes this first check and then throws
      // IllegalStateException naming AocUrl at the next line; setSdnUrl may be skipped without any
      // error.
      Preconditions.checkBuilderRequirement(setUser, AocUser.class);
      Preconditions.checkBuilderRequirement(setUrl, AocUrl.class);
      return new UserCImpl(singletonCImpl, setUser, setUrl, setSdnUrl);
    }
  }

  /**
   * Builds a component for an Android Service. Its only link is to the singleton, because services
   * have no activity or retained ancestor.
   */
  private static final class ServiceCBuilder implements ReceiptUploadApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ReceiptUploadApplication_HiltComponents.ServiceC build() {
      // An unset service makes build() throw IllegalStateException; ServiceCImpl then receives the
      // service but keeps only the singleton reference.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Component for a view hosted in a fragment. It only stores references to its four ancestors and
   * declares no injection methods or providers of its own.
   */
  private static final class ViewWithFragmentCImpl extends ReceiptUploadApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Component for one fragment. It injects CaptureScreenFragmentX and forwards view-model factory
   * requests to the activity component, so fragments and their activity use the same key set and
   * creation path.
   */
  private static final class FragmentCImpl extends ReceiptUploadApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegating keeps a fragment's Hilt view models created through the same ViewModelCBuilder
     * path as the activity's, with the activity's retained component as their parent.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Returns a new builder on each call, so each view inside a fragment gets its own
     * ViewWithFragmentCImpl.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectCaptureScreenFragmentX(CaptureScreenFragmentX captureScreenFragmentX) {
      // Delegates to the private helper, which sets fields on the instance and returns it; the
      // public method exposes no return value.
      injectCaptureScreenFragmentX2(captureScreenFragmentX);
    }

    private CaptureScreenFragmentX injectCaptureScreenFragmentX2(
        CaptureScreenFragmentX instance) {
      // The scan library comes from the singleton's DoubleCheck provider, so this fragment and
      // MainActivity receive the same GeniusscanSdk instance for the life of the application
      // component.
      CaptureScreenFragmentX_MembersInjector.injectScanLibrary(instance, singletonCImpl.provideGeniusscanSdkProvider.get());
      return instance;
    }
  }

  /**
   * Component for a view attached directly to an activity. It keeps ancestor references but adds
   * no bindings or injection methods.
   */
  private static final class ViewCImpl extends ReceiptUploadApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Component for one activity. It injects the activity classes, builds child fragment and view
   * components, and creates the view-model factory that decides which view models the DI graph
   * builds.
   */
  private static final class ActivityCImpl extends ReceiptUploadApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * MainActivity gets five fields, all taken from singleton-scoped providers in the helper
     * below.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectAppSettingsActivity(AppSettingsActivity appSettingsActivity) {
      injectAppSettingsActivity2(appSettingsActivity);
    }

    /**
     * The body is empty, so injecting RedirectUriReceiverActivity sets no fields; the method
     * exists so the activity's injection call has a target.
     */
    @Override
    public void injectRedirectUriReceiverActivity(
        RedirectUriReceiverActivity redirectUriReceiverActivity) {
    }

    /**
     * Builds a new InternalFactoryFactory on every call. It pairs the view-model key set with a
     * fresh ViewModelCBuilder tied to this activity's retained component, so view models built
     * through it get the retained component as their parent.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Lists the fully qualified class names of the twenty view models this graph can build;
      // Hilt's factory checks a requested class against this set. It must name the same classes as
      // the map in ViewModelCImpl.getHiltViewModelMap, or a listed view model will have no
      // provider to build it. The two MainViewModel classes are different keys because they live
      // in different packages.
      return SetBuilder.<String>newSetBuilder(20).add(AppSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ArchiveViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BlobViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CropViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(IdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ImportReceiptViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(InvitationIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LegacyCaptureViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LegalPageViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(com.calvelio.oneclick.receiptupload.receipt.viewmodel.MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MoreMenuBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OutboxViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PackageViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ReceiptPreviewViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ReceiptUploadGlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ScannerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TenantIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    /**
     * Returns a new builder per call, so each caller starts with an unset handle and lifecycle.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each fragment of this activity gets its own FragmentCBuilder that shares this activity
     * component as parent.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Every value is fetched from a singleton DoubleCheck provider, so all MainActivity instances,
     * including one recreated after rotation, receive the same navigation manager, authentication
     * manager, custom tab manager, URL factory and scan library objects.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectNavigationManager(instance, singletonCImpl.providesNavigationManagerProvider.get());
      MainActivity_MembersInjector.injectAuthManager(instance, singletonCImpl.provideAuthenticationManagerProvider.get());
      MainActivity_MembersInjector.injectCustomTabManager(instance, singletonCImpl.providesCustomTabManagerProvider.get());
      MainActivity_MembersInjector.injectAocUrlFactory(instance, singletonCImpl.provideAocUrlFactoryProvider.get());
      MainActivity_MembersInjector.injectScanLibrary(instance, singletonCImpl.provideGeniusscanSdkProvider.get());
      return instance;
    }

    /**
     * Only the authentication manager is injected, and it is the same cached instance MainActivity
     * receives.
     */
    private AppSettingsActivity injectAppSettingsActivity2(AppSettingsActivity instance) {
      AppSettingsActivity_MembersInjector.injectAuthManager(instance, singletonCImpl.provideAuthenticationManagerProvider.get());
      return instance;
    }
  }

  /**
   * Component that supplies view models. A fresh instance is built for each view-model creation
   * request, so the SavedStateHandle it holds belongs to exactly one view model.
   */
  private static final class ViewModelCImpl extends ReceiptUploadApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed as the last constructor argument to every view model built in the switch below.
     */
    private final SavedStateHandle savedStateHandle;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The twenty provider fields are plain SwitchingProviders with no DoubleCheck wrapper, so each
     * get() constructs a new view model; keeping one instance alive is the job of the
     * ViewModelStore that asked for it.
     */
    private Provider<AppSettingsViewModel> appSettingsViewModelProvider;

    private Provider<ArchiveViewModel> archiveViewModelProvider;

    private Provider<BlobViewModel> blobViewModelProvider;

    private Provider<CropViewModel> cropViewModelProvider;

    private Provider<IdentityLoginViewModel> identityLoginViewModelProvider;

    private Provider<ImportReceiptViewModel> importReceiptViewModelProvider;

    private Provider<InvitationIdentityLoginViewModel> invitationIdentityLoginViewModelProvider;

    private Provider<LegacyCaptureViewModel> legacyCaptureViewModelProvider;

    private Provider<LegalPageViewModel> legalPageViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    /**
     * Provider for the MainViewModel in the receiptupload.viewmodel package; the suffix 2 keeps it
     * apart from mainViewModelProvider, which builds the receipt.viewmodel MainViewModel.
     */
    private Provider<com.calvelio.oneclick.receiptupload.viewmodel.MainViewModel> mainViewModelProvider2;

    private Provider<MoreMenuBottomSheetViewModel> moreMenuBottomSheetViewModelProvider;

    private Provider<OutboxViewModel> outboxViewModelProvider;

    private Provider<PackageViewModel> packageViewModelProvider;

    private Provider<ReceiptPreviewViewModel> receiptPreviewViewModelProvider;

    private Provider<ReceiptUploadGlobalSettingsViewModel> receiptUploadGlobalSettingsViewModelProvider;

    private Provider<ScannerViewModel> scannerViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<TenantIdentityLoginViewModel> tenantIdentityLoginViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // initialize must run in the constructor before getHiltViewModelMap is used, because until
      // then every provider field is null and the map would hold null values.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each id here has to match the case number of the same class in SwitchingProvider.get();
      // for example id 0 must be case 0, AppSettingsViewModel. A mismatched id would build the
      // wrong class behind an unchecked cast and fail with a ClassCastException at the caller.
      this.appSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.archiveViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.blobViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.cropViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.identityLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.importReceiptViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.invitationIdentityLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.legacyCaptureViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.legalPageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.mainViewModelProvider2 = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.moreMenuBottomSheetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.outboxViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.packageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.receiptPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.receiptUploadGlobalSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.scannerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.tenantIdentityLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Maps each fully qualified class name to its provider, and Hilt looks up the requested
      // class name here to create it. The raw Provider casts let typed providers go into a map of
      // Provider<ViewModel>. Example: a request for ...receiptupload.viewmodel.MainViewModel finds
      // mainViewModelProvider2, whose id 11 builds that class.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(20).put("com.calvelio.oneclick.receiptupload.settings.AppSettingsViewModel", ((Provider) appSettingsViewModelProvider)).put("com.calvelio.oneclick.receiptupload.receipt.viewmodel.ArchiveViewModel", ((Provider) archiveViewModelProvider)).put("com.calvelio.oneclick.common.blobstorage.viewmodel.BlobViewModel", ((Provider) blobViewModelProvider)).put("com.calvelio.oneclick.common.geniusscan.viewmodel.CropViewModel", ((Provider) cropViewModelProvider)).put("com.calvelio.oneclick.common.authentication.viewmodel.IdentityLoginViewModel", ((Provider) identityLoginViewModelProvider)).put("com.calvelio.oneclick.receiptupload.receipt.viewmodel.ImportReceiptViewModel", ((Provider) importReceiptViewModelProvider)).put("com.calvelio.oneclick.common.authentication.viewmodel.InvitationIdentityLoginViewModel", ((Provider) invitationIdentityLoginViewModelProvider)).put("com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel", ((Provider) legacyCaptureViewModelProvider)).put("com.calvelio.oneclick.features.account.viewmodel.LegalPageViewModel", ((Provider) legalPageViewModelProvider)).put("com.calvelio.oneclick.common.authentication.viewmodel.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.calvelio.oneclick.receiptupload.receipt.viewmodel.MainViewModel", ((Provider) mainViewModelProvider)).put("com.calvelio.oneclick.receiptupload.viewmodel.MainViewModel", ((Provider) mainViewModelProvider2)).put("com.calvelio.oneclick.receiptupload.viewmodel.MoreMenuBottomSheetViewModel", ((Provider) moreMenuBottomSheetViewModelProvider)).put("com.calvelio.oneclick.receiptupload.receipt.viewmodel.OutboxViewModel", ((Provider) outboxViewModelProvider)).put("com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.PackageViewModel", ((Provider) packageViewModelProvider)).put("com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel", ((Provider) receiptPreviewViewModelProvider)).put("com.calvelio.oneclick.receiptupload.settings.global.ReceiptUploadGlobalSettingsViewModel", ((Provider) receiptUploadGlobalSettingsViewModelProvider)).put("com.calvelio.oneclick.receiptupload.scanner.viewmodel.ScannerViewModel", ((Provider) scannerViewModelProvider)).put("com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.SettingsViewModel", ((Provider) settingsViewModelProvider)).put("com.calvelio.oneclick.common.authentication.viewmodel.TenantIdentityLoginViewModel", ((Provider) tenantIdentityLoginViewModelProvider)).build();
    }

    /**
     * Empty because no view model in this graph takes assisted-injection arguments.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return Collections.<String, Object>emptyMap();
    }

    /**
     * Dispatches on id to build one view model. It holds the singleton and retained components so
     * constructors can use application-wide objects and this component's SavedStateHandle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every case builds a new object and never caches it. A new view model also needs a
        // provider field, an initialize line, a map entry, a key-set entry and a case here, all
        // using the same id.
        switch (id) {
          case 0: // com.calvelio.oneclick.receiptupload.settings.AppSettingsViewModel 
          // Example for id 0: settingsProvider.get() returns the cached SettingsProvider,
          // provideApplication gives the Application held by the context module, and the handle
          // comes from the view-model component that owns this provider.
          return (T) new AppSettingsViewModel(singletonCImpl.settingsProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 1: // com.calvelio.oneclick.receiptupload.receipt.viewmodel.ArchiveViewModel 
          return (T) new ArchiveViewModel(singletonCImpl.provideAuthenticationManagerProvider.get(), singletonCImpl.provideInternetConnectionProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 2: // com.calvelio.oneclick.common.blobstorage.viewmodel.BlobViewModel 
          return (T) new BlobViewModel(singletonCImpl.provideAuthenticationManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 3: // com.calvelio.oneclick.common.geniusscan.viewmodel.CropViewModel 
          return (T) new CropViewModel(singletonCImpl.provideAuthenticationManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 4: // com.calvelio.oneclick.common.authentication.viewmodel.IdentityLoginViewModel 
          // The identity login view models (cases 4, 6 and 19) get AocIdentityAuthManager, while
          // LoginViewModel in case 9 gets AocStandardAuthManager; all of them share the cached
          // LoginHelper.
          return (T) new IdentityLoginViewModel(singletonCImpl.provideLoginHelperProvider.get(), singletonCImpl.aocIdentityAuthManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 5: // com.calvelio.oneclick.receiptupload.receipt.viewmodel.ImportReceiptViewModel 
          return (T) new ImportReceiptViewModel(singletonCImpl.provideAuthenticationManagerProvider.get(), singletonCImpl.provideReceiptFileProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 6: // com.calvelio.oneclick.common.authentication.viewmodel.InvitationIdentityLoginViewModel 
          return (T) new InvitationIdentityLoginViewModel(singletonCImpl.provideLoginHelperProvider.get(), singletonCImpl.aocIdentityAuthManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 7: // com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel 
          return (T) new LegacyCaptureViewModel(singletonCImpl.settingsProvider.get(), singletonCImpl.providesNavigationManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 8: // com.calvelio.oneclick.features.account.viewmodel.LegalPageViewModel 
          return (T) new LegalPageViewModel(singletonCImpl.provideAocUrlFactoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 9: // com.calvelio.oneclick.common.authentication.viewmodel.LoginViewModel 
          // Needs seven arguments, the most of any view model here: login helper, standard auth
          // manager, feature configuration, URL factory, default domain provider, application and
          // handle.
          return (T) new LoginViewModel(singletonCImpl.provideLoginHelperProvider.get(), singletonCImpl.aocStandardAuthManagerProvider.get(), singletonCImpl.provideFeatureConfigurationProvider.get(), singletonCImpl.provideAocUrlFactoryProvider.get(), singletonCImpl.provideIdentityDefaultDomainProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 10: // com.calvelio.oneclick.receiptupload.receipt.viewmodel.MainViewModel 
          return (T) new MainViewModel(singletonCImpl.provideAuthenticationManagerProvider.get(), singletonCImpl.providesCustomTabManagerProvider.get(), singletonCImpl.provideAocUrlFactoryProvider.get(), singletonCImpl.provideInternetConnectionProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 11: // com.calvelio.oneclick.receiptupload.viewmodel.MainViewModel 
          // Fully qualified because the imported MainViewModel name refers to the
          // receipt.viewmodel class built in case 10.
          return (T) new com.calvelio.oneclick.receiptupload.viewmodel.MainViewModel(singletonCImpl.providesNavigationManagerProvider.get(), singletonCImpl.provideUserInitializerProvider.get(), singletonCImpl.provideAocAppLinkParserProvider.get(), singletonCImpl.provideAuthenticationManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 12: // com.calvelio.oneclick.receiptupload.viewmodel.MoreMenuBottomSheetViewModel 
          return (T) new MoreMenuBottomSheetViewModel(singletonCImpl.provideAuthenticationManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 13: // com.calvelio.oneclick.receiptupload.receipt.viewmodel.OutboxViewModel 
          return (T) new OutboxViewModel(singletonCImpl.provideAuthenticationManagerProvider.get(), singletonCImpl.provideInternetConnectionProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 14: // com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.PackageViewModel 
          return (T) new PackageViewModel(singletonCImpl.providesNavigationManagerProvider.get(), singletonCImpl.provideAuthenticationManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 15: // com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel 
          return (T) new ReceiptPreviewViewModel(singletonCImpl.provideAuthenticationManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 16: // com.calvelio.oneclick.receiptupload.settings.global.ReceiptUploadGlobalSettingsViewModel 
          return (T) new ReceiptUploadGlobalSettingsViewModel(singletonCImpl.settingsProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 17: // com.calvelio.oneclick.receiptupload.scanner.viewmodel.ScannerViewModel 
          return (T) new ScannerViewModel(singletonCImpl.provideAuthenticationManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 18: // com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.SettingsViewModel 
          return (T) new SettingsViewModel(singletonCImpl.settingsProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 19: // com.calvelio.oneclick.common.authentication.viewmodel.TenantIdentityLoginViewModel 
          return (T) new TenantIdentityLoginViewModel(singletonCImpl.provideLoginHelperProvider.get(), singletonCImpl.aocIdentityAuthManagerProvider.get(), singletonCImpl.provideAocIdentityUrlProvider.get(), singletonCImpl.provideAocUrlFactoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          // Only reachable if a provider was created with an id that has no case, as a guard
          // against mismatched numbering.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-user component made by UserCBuilder. It keeps the user and URL and exposes a single
   * UserSession that is cached for the lifetime of this component.
   */
  private static final class UserCImpl extends ReceiptUploadApplication_HiltComponents.UserC {
    private final SingletonCImpl singletonCImpl;

    private final AocUser setUser;

    private final AocUrl setUrl;

    private final UserCImpl userCImpl = this;

    /**
     * Wrapped in DoubleCheck during initialize, so one ReceiptUploadUserSession exists per
     * UserCImpl even when several threads call userSession() at the same time.
     */
    private Provider<ReceiptUploadUserSession> receiptUploadUserSessionProvider;

    private UserCImpl(SingletonCImpl singletonCImpl, AocUser setUserParam, AocUrl setUrlParam,
        SdnUrl setSdnUrlParam) {
      this.singletonCImpl = singletonCImpl;
      this.setUser = setUserParam;
      this.setUrl = setUrlParam;

      // Runs after setUser and setUrl are assigned, because the session's SwitchingProvider reads
      // those fields when it builds the session.
      initialize(setUserParam, setUrlParam, setSdnUrlParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AocUser setUserParam, final AocUrl setUrlParam,
        final SdnUrl setSdnUrlParam) {
      this.receiptUploadUserSessionProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, userCImpl, 0));
    }

    @Override
    public UserSession userSession() {
      // The first call builds the session and later calls return that same object; a new user
      // needs a new UserCImpl from a new builder to get a new session.
      return receiptUploadUserSessionProvider.get();
    }

    /**
     * Single-case provider for this component. It reads the user and URL from the component and
     * everything else from the singleton's cached providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final UserCImpl userCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, UserCImpl userCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.userCImpl = userCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.calvelio.oneclick.receiptupload.core.runtime.ReceiptUploadUserSession 
          // The session combines per-user values (user, URL) with application-wide singletons:
          // authentication manager, connection interceptor, context, database, receipt and scan
          // file providers, and both configurations. All user sessions therefore share one
          // database and one set of file providers.
          return (T) new ReceiptUploadUserSession(userCImpl.setUser, userCImpl.setUrl, singletonCImpl.provideAuthenticationManagerProvider.get(), singletonCImpl.provideConnectionInterceptorProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideReceiptFileProvider.get(), singletonCImpl.provideScanFileProvider.get(), singletonCImpl.provideFeatureConfigurationProvider.get(), singletonCImpl.provideSystemConfigurationProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for a Service. It only references the singleton and defines no bindings or injection
   * methods.
   */
  private static final class ServiceCImpl extends ReceiptUploadApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Application-wide component. It owns all singleton providers, builds the worker factory and
   * settings sets, and exposes the retained and service component builders and both authentication
   * managers.
   */
  private static final class SingletonCImpl extends ReceiptUploadApplication_HiltComponents.SingletonC {
    /**
     * Source of both the Context and the Application passed into constructors; the provide
     * factories read it on each call.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * The one DataStore shared by the application field and all settings classes. DoubleCheck
     * keeps it to a single instance, which a Preferences DataStore needs for any file it owns
     * within a process.
     */
    private Provider<DataStore<Preferences>> providePreferencesDataStoreProvider;

    private Provider<AppGlobalSettings> appGlobalSettingsProvider;

    /**
     * EmptyGlobalSettings and EmptyUserSettings take no arguments and are added to the settings
     * sets next to the DataStore-backed implementations.
     */
    private Provider<EmptyGlobalSettings> emptyGlobalSettingsProvider;

    private Provider<EmptyUserSettings> emptyUserSettingsProvider;

    private Provider<ReceiptUploadGlobalSettings> receiptUploadGlobalSettingsProvider;

    private Provider<ReceiptUploadUserSettings> receiptUploadUserSettingsProvider;

    /**
     * A second ReceiptUploadGlobalSettings from the common.geniusscan.settings package; the fully
     * qualified type keeps it apart from the settings.global class in
     * receiptUploadGlobalSettingsProvider.
     */
    private Provider<com.calvelio.oneclick.receiptupload.common.geniusscan.settings.ReceiptUploadGlobalSettings> receiptUploadGlobalSettingsProvider2;

    private Provider<AocIdentityAuthManager> aocIdentityAuthManagerProvider;

    private Provider<AocStandardAuthManager> aocStandardAuthManagerProvider;

    /**
     * Worker factories use SingleCheck rather than DoubleCheck. The factory is cached after the
     * first call, but two threads racing on that first call may each construct one.
     */
    private Provider<CreatePreviewWorker_AssistedFactory> createPreviewWorker_AssistedFactoryProvider;

    private Provider<GeniusscanPdfFactory> geniusscanPdfFactoryProvider;

    private Provider<PdfFactory> providePdfFactoryProvider;

    private Provider<ReceiptFileProvider> provideReceiptFileProvider;

    private Provider<SettingsProvider> settingsProvider;

    private Provider<ReceiptDownloadWorker_AssistedFactory> receiptDownloadWorker_AssistedFactoryProvider;

    private Provider<OcrProcessor> provideOcrProcessorProvider;

    private Provider<OcrFileProvider> provideOcrFileProvider;

    private Provider<SyncReceiptWorker_AssistedFactory> syncReceiptWorker_AssistedFactoryProvider;

    private Provider<AocAuthManagerFactory> provideAuthManagerFactoryProvider;

    private Provider<AocAuthenticationManager> provideAuthenticationManagerProvider;

    /**
     * Not cached: every get() returns a new UserCBuilder, so each user component the auth managers
     * create starts from an empty builder.
     */
    private Provider<ReceiptUploadApplication_HiltComponents.UserC.Builder> userCBuilderProvider;

    private Provider<SecureStorage> provideSecureStorageProvider;

    private Provider<AocStandardAuthStorage> provideStandardAuthStorageProvider;

    private Provider<NetworkConnectionInterceptor> provideConnectionInterceptorProvider;

    private Provider<InternetConnectionProvider> provideInternetConnectionProvider;

    private Provider<AocUrlFactory> provideAocUrlFactoryProvider;

    private Provider<SystemConfiguration> provideSystemConfigurationProvider;

    private Provider<TokenStorage> provideTokenStorageProvider;

    private Provider<AocIdentityAuthStorage> provideIdentityAuthStorageProvider;

    private Provider<IdentityProviderFactory> provideIdentityProviderFactoryProvider;

    private Provider<OneClickDatabase> provideDatabaseProvider;

    private Provider<BaseFileProvider> provideBaseFileProvider;

    private Provider<AocDefaultDomainProvider> provideIdentityDefaultDomainProvider;

    private Provider<AocIdentityUrlProvider> provideAocIdentityUrlProvider;

    private Provider<FeatureConfiguration> provideFeatureConfigurationProvider;

    private Provider<AocIdentityAuthenticator> provideAocIdentityAuthenticatorProvider;

    private Provider<ScanFileProvider> provideScanFileProvider;

    private Provider<NavigationManager> providesNavigationManagerProvider;

    private Provider<CustomTabManager> providesCustomTabManagerProvider;

    private Provider<GeniusscanSdk> provideGeniusscanSdkProvider;

    private Provider<LoginHelper> provideLoginHelperProvider;

    private Provider<DatabaseExecutor> provideDbExecutorProvider;

    private Provider<UserDao> provideUserDaoProvider;

    private Provider<IdentityMemberDao> provideIdentityMemberDaoProvider;

    private Provider<SyncStoreDb> provideSyncStoreDbProvider;

    private Provider<UserInitializer> provideUserInitializerProvider;

    private Provider<AocAppLinkParser> provideAocAppLinkParserProvider;

    /**
     * Stores the module first, then registers all providers. No dependency is created here; each
     * is built on its first get().
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Keys are worker class names, which HiltWorkerFactory uses to find the assisted factory for a
     * worker WorkManager asks it to create. The map is rebuilt on each call, but the providers
     * inside are the cached SingleCheck ones.
     */
    private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return MapBuilder.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(3).put("com.calvelio.oneclick.receiptupload.core.runtime.worker.CreatePreviewWorker", ((Provider) createPreviewWorker_AssistedFactoryProvider)).put("com.calvelio.oneclick.receiptupload.core.runtime.worker.ReceiptDownloadWorker", ((Provider) receiptDownloadWorker_AssistedFactoryProvider)).put("com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker", ((Provider) syncReceiptWorker_AssistedFactoryProvider)).build();
    }

    private HiltWorkerFactory hiltWorkerFactory() {
      // Called only from application injection; the resulting factory covers exactly the three
      // worker classes in the map above.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    private Set<AppInitializer> setOfAppInitializer() {
      // A one-element set holding a new TimberInitializer, created again on each call.
      return Collections.<AppInitializer>singleton(new TimberInitializer());
    }

    /**
     * Produces a new AppInitializers wrapping the set above each time the application is injected.
     */
    private AppInitializers appInitializers() {
      return new AppInitializers(setOfAppInitializer());
    }

    private Set<Boolean> setOfBoolean() {
      // Empty because no binding contributes a value, so getDisableFragmentGetContextFix returns
      // an empty set and the library default applies.
      return Collections.<Boolean>emptySet();
    }

    /**
     * Calling get() on each of the four settings providers forces them and, through them, the
     * shared DataStore. Called only from the SettingsProvider case, which is cached, so in
     * practice this runs once.
     */
    private Set<GlobalSettings> setOfGlobalSettings() {
      return SetBuilder.<GlobalSettings>newSetBuilder(4).add(receiptUploadGlobalSettingsProvider.get()).add(appGlobalSettingsProvider.get()).add(receiptUploadGlobalSettingsProvider2.get()).add(emptyGlobalSettingsProvider.get()).build();
    }

    private Set<UserSettings> setOfUserSettings() {
      // Two user-settings implementations: the DataStore-backed ReceiptUploadUserSettings and
      // EmptyUserSettings.
      return SetBuilder.<UserSettings>newSetBuilder(2).add(receiptUploadUserSettingsProvider.get()).add(emptyUserSettingsProvider.get()).build();
    }

    private UserStoreDb userStoreDb() {
      // Not cached: each call makes a new UserStoreDb, but its executor, DAOs and sync store come
      // from DoubleCheck providers and all share one database.
      return new UserStoreDb(provideDbExecutorProvider.get(), provideUserDaoProvider.get(), provideIdentityMemberDaoProvider.get(), provideSyncStoreDbProvider.get());
    }

    private UserStoreLocal userStoreLocal() {
      // Used only by the UserInitializer case, which is cached, so this chain is built once per
      // application component.
      return new UserStoreLocal(userStoreDb());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Field order here differs from id order because a SwitchingProvider reads other fields only
      // inside get(). As long as all assignments finish before any get(), which the constructor
      // guarantees, the order does not change the result.
      this.providePreferencesDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 5));
      this.receiptUploadGlobalSettingsProvider = DoubleCheck.provider(new SwitchingProvider<ReceiptUploadGlobalSettings>(singletonCImpl, 4));
      this.appGlobalSettingsProvider = DoubleCheck.provider(new SwitchingProvider<AppGlobalSettings>(singletonCImpl, 6));
      this.receiptUploadGlobalSettingsProvider2 = DoubleCheck.provider(new SwitchingProvider<com.calvelio.oneclick.receiptupload.common.geniusscan.settings.ReceiptUploadGlobalSettings>(singletonCImpl, 7));
      this.emptyGlobalSettingsProvider = DoubleCheck.provider(new SwitchingProvider<EmptyGlobalSettings>(singletonCImpl, 8));
      this.receiptUploadUserSettingsProvider = DoubleCheck.provider(new SwitchingProvider<ReceiptUploadUserSettings>(singletonCImpl, 9));
      this.emptyUserSettingsProvider = DoubleCheck.provider(new SwitchingProvider<EmptyUserSettings>(singletonCImpl, 10));
      this.settingsProvider = DoubleCheck.provider(new SwitchingProvider<SettingsProvider>(singletonCImpl, 3));
      this.provideAuthManagerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<AocAuthManagerFactory>(singletonCImpl, 2));
      this.provideAuthenticationManagerProvider = DoubleCheck.provider(new SwitchingProvider<AocAuthenticationManager>(singletonCImpl, 1));
      // SingleCheck matches the fields declared above for the three worker factories.
      this.createPreviewWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<CreatePreviewWorker_AssistedFactory>(singletonCImpl, 0));
      this.provideReceiptFileProvider = DoubleCheck.provider(new SwitchingProvider<ReceiptFileProvider>(singletonCImpl, 12));
      this.receiptDownloadWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<ReceiptDownloadWorker_AssistedFactory>(singletonCImpl, 11));
      this.provideOcrFileProvider = DoubleCheck.provider(new SwitchingProvider<OcrFileProvider>(singletonCImpl, 17));
      this.provideOcrProcessorProvider = DoubleCheck.provider(new SwitchingProvider<OcrProcessor>(singletonCImpl, 16));
      this.geniusscanPdfFactoryProvider = DoubleCheck.provider(new SwitchingProvider<GeniusscanPdfFactory>(singletonCImpl, 15));
      this.providePdfFactoryProvider = DoubleCheck.provider(new SwitchingProvider<PdfFactory>(singletonCImpl, 14));
      this.syncReceiptWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<SyncReceiptWorker_AssistedFactory>(singletonCImpl, 13));
      // The only singleton provider without caching, so each get() returns a new UserCBuilder.
      this.userCBuilderProvider = new SwitchingProvider<>(singletonCImpl, 19);
      // SecureStorage is cached and shared by standard auth storage, identity auth storage and
      // token storage, so all three work on the same instance.
      this.provideSecureStorageProvider = DoubleCheck.provider(new SwitchingProvider<SecureStorage>(singletonCImpl, 21));
      this.provideStandardAuthStorageProvider = DoubleCheck.provider(new SwitchingProvider<AocStandardAuthStorage>(singletonCImpl, 20));
      this.provideInternetConnectionProvider = DoubleCheck.provider(new SwitchingProvider<InternetConnectionProvider>(singletonCImpl, 23));
      this.provideConnectionInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<NetworkConnectionInterceptor>(singletonCImpl, 22));
      this.provideSystemConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<SystemConfiguration>(singletonCImpl, 25));
      this.provideAocUrlFactoryProvider = DoubleCheck.provider(new SwitchingProvider<AocUrlFactory>(singletonCImpl, 24));
      this.aocStandardAuthManagerProvider = DoubleCheck.provider(new SwitchingProvider<AocStandardAuthManager>(singletonCImpl, 18));
      this.provideTokenStorageProvider = DoubleCheck.provider(new SwitchingProvider<TokenStorage>(singletonCImpl, 29));
      this.provideIdentityAuthStorageProvider = DoubleCheck.provider(new SwitchingProvider<AocIdentityAuthStorage>(singletonCImpl, 28));
      this.provideIdentityProviderFactoryProvider = DoubleCheck.provider(new SwitchingProvider<IdentityProviderFactory>(singletonCImpl, 30));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<OneClickDatabase>(singletonCImpl, 31));
      this.provideBaseFileProvider = DoubleCheck.provider(new SwitchingProvider<BaseFileProvider>(singletonCImpl, 32));
      this.provideIdentityDefaultDomainProvider = DoubleCheck.provider(new SwitchingProvider<AocDefaultDomainProvider>(singletonCImpl, 34));
      this.provideAocIdentityUrlProvider = DoubleCheck.provider(new SwitchingProvider<AocIdentityUrlProvider>(singletonCImpl, 33));
      this.provideFeatureConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<FeatureConfiguration>(singletonCImpl, 35));
      this.provideAocIdentityAuthenticatorProvider = DoubleCheck.provider(new SwitchingProvider<AocIdentityAuthenticator>(singletonCImpl, 27));
      // The identity auth manager and the standard auth manager (id 18) both hold
      // userCBuilderProvider, so both can create UserCImpl components.
      this.aocIdentityAuthManagerProvider = DoubleCheck.provider(new SwitchingProvider<AocIdentityAuthManager>(singletonCImpl, 26));
      this.provideScanFileProvider = DoubleCheck.provider(new SwitchingProvider<ScanFileProvider>(singletonCImpl, 36));
      this.providesNavigationManagerProvider = DoubleCheck.provider(new SwitchingProvider<NavigationManager>(singletonCImpl, 37));
      this.providesCustomTabManagerProvider = DoubleCheck.provider(new SwitchingProvider<CustomTabManager>(singletonCImpl, 38));
      this.provideGeniusscanSdkProvider = DoubleCheck.provider(new SwitchingProvider<GeniusscanSdk>(singletonCImpl, 39));
      this.provideLoginHelperProvider = DoubleCheck.provider(new SwitchingProvider<LoginHelper>(singletonCImpl, 40));
      this.provideDbExecutorProvider = DoubleCheck.provider(new SwitchingProvider<DatabaseExecutor>(singletonCImpl, 42));
      this.provideUserDaoProvider = DoubleCheck.provider(new SwitchingProvider<UserDao>(singletonCImpl, 43));
      this.provideIdentityMemberDaoProvider = DoubleCheck.provider(new SwitchingProvider<IdentityMemberDao>(singletonCImpl, 44));
      this.provideSyncStoreDbProvider = DoubleCheck.provider(new SwitchingProvider<SyncStoreDb>(singletonCImpl, 45));
      this.provideUserInitializerProvider = DoubleCheck.provider(new SwitchingProvider<UserInitializer>(singletonCImpl, 41));
      this.provideAocAppLinkParserProvider = DoubleCheck.provider(new SwitchingProvider<AocAppLinkParser>(singletonCImpl, 46));
    }

    @Override
    public void injectReceiptUploadApplication(ReceiptUploadApplication receiptUploadApplication) {
      injectReceiptUploadApplication2(receiptUploadApplication);
    }

    /**
     * Returns the empty set from setOfBoolean, meaning no override of Hilt's fragment context
     * behaviour is contributed.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return setOfBoolean();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each retained component gets a new builder tied to this singleton.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Exposes the cached AocStandardAuthManager for code that reaches the graph through this
     * component instead of field injection.
     */
    @Override
    public AocStandardAuthManager getStandard() {
      return aocStandardAuthManagerProvider.get();
    }

    /**
     * Same cached AocIdentityAuthManager that the identity login view models receive.
     */
    @Override
    public AocIdentityAuthManager getIdentity() {
      return aocIdentityAuthManagerProvider.get();
    }

    /**
     * Order of the three injections does not matter for correctness: the worker factory and
     * initializers are built on the spot, and the DataStore provider is cached. The application
     * receives the same DataStore instance the settings classes read.
     */
    private ReceiptUploadApplication injectReceiptUploadApplication2(
        ReceiptUploadApplication instance) {
      ReceiptUploadApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      ReceiptUploadApplication_MembersInjector.injectAppInitializers(instance, appInitializers());
      // The DataStore comes from the same DoubleCheck provider the settings classes use, so the
      // application and the settings share one instance.
      ReceiptUploadApplication_MembersInjector.injectPreferencesStore(instance, providePreferencesDataStoreProvider.get());
      return instance;
    }

    /**
     * Builds any singleton binding by id. Each case fetches its dependencies through other cached
     * providers, so asking for one object can build a whole chain of objects the first time.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Ids 0 to 46 are all handled below; any other id reaches the default and throws
        // AssertionError.
        switch (id) {
          case 0: // com.calvelio.oneclick.receiptupload.core.runtime.worker.CreatePreviewWorker_AssistedFactory 
          // Each create() builds a new worker. Work arguments arrive through WorkerParameters, and
          // the authentication manager is looked up from the cache at that moment.
          return (T) new CreatePreviewWorker_AssistedFactory() {
            @Override
            public CreatePreviewWorker create(Context applicationContext,
                WorkerParameters workerParams) {
              return new CreatePreviewWorker(applicationContext, workerParams, singletonCImpl.provideAuthenticationManagerProvider.get());
            }
          };

          // Example chain on first use: id 1 asks id 2 for the factory, id 2 asks id 3 for
          // SettingsProvider, id 3 builds the settings sets from ids 4, 6, 7, 8, 9 and 10, and
          // those needing storage ask id 5 for the DataStore. Later calls return each cached
          // result directly.
          case 1: // com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager 
          return (T) AocAuthenticationModule_ProvideAuthenticationManagerFactory.provideAuthenticationManager(singletonCImpl.provideAuthManagerFactoryProvider.get());

          case 2: // com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthManagerFactory 
          // The auth manager factory depends on settings, so SettingsProvider and the DataStore
          // are created before any authentication object.
          return (T) AppModule_ProvideAuthManagerFactoryFactory.provideAuthManagerFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.settingsProvider.get());

          case 3: // com.calvelio.oneclick.core.runtime.settings.SettingsProvider 
          // Holds both sets as computed on first use. Because this provider is cached, the sets
          // are never rebuilt, and later settings registrations would not appear.
          return (T) new SettingsProvider(singletonCImpl.setOfGlobalSettings(), singletonCImpl.setOfUserSettings());

          case 4: // com.calvelio.oneclick.receiptupload.settings.global.ReceiptUploadGlobalSettings 
          return (T) new ReceiptUploadGlobalSettings(singletonCImpl.providePreferencesDataStoreProvider.get());

          case 5: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          // Needs only the application Context; caching through DoubleCheck keeps the result as
          // the single DataStore for the graph.
          return (T) AppModule_ProvidePreferencesDataStoreFactory.providePreferencesDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.calvelio.oneclick.receiptupload.settings.AppGlobalSettings 
          return (T) new AppGlobalSettings(singletonCImpl.providePreferencesDataStoreProvider.get());

          case 7: // com.calvelio.oneclick.receiptupload.common.geniusscan.settings.ReceiptUploadGlobalSettings 
          return (T) new com.calvelio.oneclick.receiptupload.common.geniusscan.settings.ReceiptUploadGlobalSettings(singletonCImpl.providePreferencesDataStoreProvider.get());

          case 8: // com.calvelio.oneclick.core.runtime.settings.EmptyGlobalSettings 
          return (T) new EmptyGlobalSettings();

          case 9: // com.calvelio.oneclick.receiptupload.common.geniusscan.settings.ReceiptUploadUserSettings 
          return (T) new ReceiptUploadUserSettings(singletonCImpl.providePreferencesDataStoreProvider.get());

          case 10: // com.calvelio.oneclick.core.runtime.settings.EmptyUserSettings 
          return (T) new EmptyUserSettings();

          case 11: // com.calvelio.oneclick.receiptupload.core.runtime.worker.ReceiptDownloadWorker_AssistedFactory 
          return (T) new ReceiptDownloadWorker_AssistedFactory() {
            @Override
            public ReceiptDownloadWorker create(Context applicationContext,
                WorkerParameters workerParams) {
              // Like the CreatePreviewWorker factory, but the worker also receives the cached
              // ReceiptFileProvider.
              return new ReceiptDownloadWorker(applicationContext, workerParams, singletonCImpl.provideAuthenticationManagerProvider.get(), singletonCImpl.provideReceiptFileProvider.get());
            }
          };

          case 12: // com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider 
          return (T) DatasourceModule_ProvideReceiptFileProviderFactory.provideReceiptFileProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13: // com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker_AssistedFactory 
          return (T) new SyncReceiptWorker_AssistedFactory() {
            @Override
            public SyncReceiptWorker create(Context applicationContext,
                WorkerParameters workerParams) {
              // Resolving providePdfFactoryProvider on the first sync worker creation builds the
              // chain PdfFactory, GeniusscanPdfFactory, OcrProcessor, OcrFileProvider, cases 14 to
              // 17, when those are not yet cached.
              return new SyncReceiptWorker(applicationContext, workerParams, singletonCImpl.provideAuthenticationManagerProvider.get(), singletonCImpl.provideReceiptFileProvider.get(), singletonCImpl.providePdfFactoryProvider.get());
            }
          };

          case 14: // com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory 
          // The PdfFactory binding wraps the cached GeniusscanPdfFactory, so code asking for the
          // PdfFactory type gets an object built on the same OCR processor.
          return (T) GeniusscanModule_ProvidePdfFactoryFactory.providePdfFactory(singletonCImpl.geniusscanPdfFactoryProvider.get());

          case 15: // com.calvelio.oneclick.common.geniusscan.pdf.GeniusscanPdfFactory 
          return (T) new GeniusscanPdfFactory(singletonCImpl.provideOcrProcessorProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // com.calvelio.oneclick.common.geniusscan.ocr.OcrProcessor 
          // The OCR processor needs the OCR file provider, so id 17 is built before this one
          // finishes.
          return (T) GeniusscanModule_ProvideOcrProcessorFactory.provideOcrProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideOcrFileProvider.get());

          case 17: // com.calvelio.oneclick.common.geniusscan.ocr.OcrFileProvider 
          return (T) GeniusscanModule_ProvideOcrFileProviderFactory.provideOcrFileProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager 
          // Receives the UserCBuilder provider itself rather than a builder, so the manager can
          // ask for a new builder for each user. The raw cast matches the constructor's expected
          // Provider type.
          return (T) new AocStandardAuthManager((Provider) singletonCImpl.userCBuilderProvider, singletonCImpl.provideStandardAuthStorageProvider.get(), singletonCImpl.provideConnectionInterceptorProvider.get(), singletonCImpl.provideAocUrlFactoryProvider.get());

          case 19: // com.calvelio.oneclick.receiptupload.ReceiptUploadApplication_HiltComponents.UserC.Builder 
          // The builder only holds the singleton; the per-user values are set by whichever auth
          // manager uses it.
          return (T) new UserCBuilder(singletonCImpl);

          case 20: // com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthStorage 
          return (T) AocAuthenticationModule_ProvideStandardAuthStorageFactory.provideStandardAuthStorage(singletonCImpl.provideSecureStorageProvider.get());

          case 21: // com.calvelio.oneclick.libraries.security.SecureStorage 
          // The IO dispatcher is fetched on each call here, but since this provider is cached the
          // call happens once.
          return (T) SecurityModule_ProvideSecureStorageFactory.provideSecureStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());

          case 22: // com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor 
          // The interceptor wraps the cached InternetConnectionProvider, so connectivity checks in
          // requests and the view models that take that provider observe the same object.
          return (T) RuntimeModule_ProvideConnectionInterceptorFactory.provideConnectionInterceptor(singletonCImpl.provideInternetConnectionProvider.get());

          case 23: // com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider 
          return (T) RuntimeModule_ProvideInternetConnectionProviderFactory.provideInternetConnectionProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 24: // com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory 
          // The URL factory is built from the system configuration, id 25, which comes from a
          // no-argument factory method.
          return (T) AocRuntimeModule_ProvideAocUrlFactoryFactory.provideAocUrlFactory(singletonCImpl.provideSystemConfigurationProvider.get());

          case 25: // com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration 
          return (T) DatasourceModule_ProvideSystemConfigurationFactory.provideSystemConfiguration();

          case 26: // com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager 
          // The identity manager's main dependency is the authenticator, id 27, which has the
          // largest dependency list in this graph.
          return (T) new AocIdentityAuthManager((Provider) singletonCImpl.userCBuilderProvider, singletonCImpl.provideAocIdentityAuthenticatorProvider.get(), singletonCImpl.provideAocUrlFactoryProvider.get());

          case 27: // com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthenticator 
          // Eleven arguments: first use can build identity storage, the identity provider factory,
          // the database, the base file provider, settings, the identity URL provider, the
          // interceptor, both configurations and the URL factory.
          return (T) AocAuthenticationModule_ProvideAocIdentityAuthenticatorFactory.provideAocIdentityAuthenticator(singletonCImpl.provideIdentityAuthStorageProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideIdentityProviderFactoryProvider.get(), singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideBaseFileProvider.get(), singletonCImpl.settingsProvider.get(), singletonCImpl.provideAocIdentityUrlProvider.get(), singletonCImpl.provideConnectionInterceptorProvider.get(), singletonCImpl.provideSystemConfigurationProvider.get(), singletonCImpl.provideFeatureConfigurationProvider.get(), singletonCImpl.provideAocUrlFactoryProvider.get());

          case 28: // com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthStorage 
          // Shares the cached SecureStorage with the token storage, id 29, that it also receives.
          return (T) AocAuthenticationModule_ProvideIdentityAuthStorageFactory.provideIdentityAuthStorage(singletonCImpl.provideSecureStorageProvider.get(), singletonCImpl.provideTokenStorageProvider.get());

          case 29: // com.calvelio.oneclick.core.datasource.authentication.local.identity.TokenStorage 
          return (T) IdentityModule_ProvideTokenStorageFactory.provideTokenStorage(singletonCImpl.provideSecureStorageProvider.get());

          case 30: // com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory 
          return (T) AppModule_ProvideIdentityProviderFactoryFactory.provideIdentityProviderFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSystemConfigurationProvider.get());

          case 31: // com.calvelio.oneclick.core.database.common.OneClickDatabase 
          // One cached database feeds the user sessions, LoginHelper, the identity authenticator
          // and every DAO below.
          return (T) DbModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 32: // com.calvelio.oneclick.libraries.io.BaseFileProvider 
          return (T) DatasourceModule_ProvideBaseFileProviderFactory.provideBaseFileProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityUrlProvider 
          // Depends on identity storage and the default domain provider, id 34; the authenticator
          // and TenantIdentityLoginViewModel get this same cached instance.
          return (T) AocAuthenticationModule_ProvideAocIdentityUrlProviderFactory.provideAocIdentityUrlProvider(singletonCImpl.provideIdentityAuthStorageProvider.get(), singletonCImpl.provideIdentityDefaultDomainProvider.get(), singletonCImpl.provideAocUrlFactoryProvider.get(), singletonCImpl.provideConnectionInterceptorProvider.get());

          case 34: // com.calvelio.oneclick.core.runtime.authentication.aoc.AocDefaultDomainProvider 
          // Reads the context, settings and system configuration, so settings are created before
          // the default domain is available.
          return (T) AppModule_ProvideIdentityDefaultDomainProviderFactory.provideIdentityDefaultDomainProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.settingsProvider.get(), singletonCImpl.provideSystemConfigurationProvider.get());

          case 35: // com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration 
          // Feature configuration is derived from SettingsProvider, so creating it also creates
          // all settings objects if they do not exist yet.
          return (T) AppModule_ProvideFeatureConfigurationFactory.provideFeatureConfiguration(singletonCImpl.settingsProvider.get());

          case 36: // com.calvelio.oneclick.core.datasource.scan.local.ScanFileProvider 
          return (T) DatasourceModule_ProvideScanFileProviderFactory.provideScanFileProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 37: // com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager 
          // Takes no arguments; caching makes every activity and view model share one navigation
          // manager.
          return (T) ArchitectureModule_ProvidesNavigationManagerFactory.providesNavigationManager();

          case 38: // com.calvelio.oneclick.common.ui.customtab.CustomTabManager 
          return (T) UiModule_ProvidesCustomTabManagerFactory.providesCustomTabManager();

          case 39: // com.calvelio.oneclick.common.geniusscan.GeniusscanSdk 
          return (T) GeniusscanModule_ProvideGeniusscanSdkFactory.provideGeniusscanSdk(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 40: // com.calvelio.oneclick.common.authentication.viewmodel.LoginHelper 
          // LoginHelper takes eight arguments that overlap heavily with the identity
          // authenticator's, and both use the same cached instances.
          return (T) LoginModule_ProvideLoginHelperFactory.provideLoginHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideBaseFileProvider.get(), singletonCImpl.settingsProvider.get(), singletonCImpl.provideConnectionInterceptorProvider.get(), singletonCImpl.provideAocUrlFactoryProvider.get(), singletonCImpl.provideSystemConfigurationProvider.get(), singletonCImpl.provideFeatureConfigurationProvider.get());

          case 41: // com.calvelio.oneclick.receiptupload.initializer.UserInitializer 
          // Builds userStoreLocal() at this point, which creates the database, executor, both DAOs
          // and the sync store if they are not cached yet.
          return (T) AppModule_ProvideUserInitializerFactory.provideUserInitializer(singletonCImpl.provideFeatureConfigurationProvider.get(), singletonCImpl.provideAuthenticationManagerProvider.get(), singletonCImpl.userStoreLocal(), singletonCImpl.provideReceiptFileProvider.get());

          case 42: // com.calvelio.oneclick.core.database.common.DatabaseExecutor 
          // Ids 42 to 45 each take the cached database, so the executor, DAOs and sync store work
          // on one database instance.
          return (T) CommonDbModule_ProvideDbExecutorFactory.provideDbExecutor(singletonCImpl.provideDatabaseProvider.get());

          case 43: // com.calvelio.oneclick.core.database.user.dao.UserDao 
          return (T) UserDbModule_ProvideUserDaoFactory.provideUserDao(singletonCImpl.provideDatabaseProvider.get());

          case 44: // com.calvelio.oneclick.core.database.user.dao.IdentityMemberDao 
          return (T) UserDbModule_ProvideIdentityMemberDaoFactory.provideIdentityMemberDao(singletonCImpl.provideDatabaseProvider.get());

          case 45: // com.calvelio.oneclick.core.database.common.SyncStoreDb 
          // Called on the module's INSTANCE object rather than a static factory method, but like
          // the DAO cases it receives the cached database.
          return (T) CommonDbModule.INSTANCE.provideSyncStoreDb(singletonCImpl.provideDatabaseProvider.get());

          case 46: // com.calvelio.oneclick.common.aoc.AocAppLinkParser 
          // The app-link parser needs only the URL factory; the receiptupload.viewmodel
          // MainViewModel gets this cached parser.
          return (T) AocModule_ProvideAocAppLinkParserFactory.provideAocAppLinkParser(singletonCImpl.provideAocUrlFactoryProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component that survives configuration changes of one activity. It supplies the retained
   * lifecycle and parents the activity components and, through ActivityCImpl, the view-model
   * components.
   */
  private static final class ActivityRetainedCImpl extends ReceiptUploadApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // The SavedStateHandleHolder is passed in but not read by the only binding defined here.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck gives each retained component exactly one ActivityRetainedLifecycle, shared by
      // every activity instance built under it.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity instance, including one recreated after a configuration change, gets a new
      // ActivityCBuilder under this same retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle and later calls return the same object.
      return provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Id 0 is the only case; the lifecycle factory takes no arguments.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
