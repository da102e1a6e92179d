/*
 * Builds the Dagger component tree that Hilt uses to inject this application: a singleton root
 * with the app-wide modules, and nested subcomponents for the logged-in user, retained activity
 * state, view models, services, activities, fragments and views. A parent reaches a child only
 * through a builder module in its own module list. That module declares the child subcomponent and
 * binds the child's builder to the generic builder type that Hilt's managers ask for. The chain
 * runs root, then retained-activity, then activity, then fragment, then view-with-fragment.
 * Activity also creates views, retained-activity creates view models, and root creates services
 * and user components.
 */
package com.calvelio.oneclick.receiptupload;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.calvelio.oneclick.common.aoc.hilt.AocModule;
import com.calvelio.oneclick.common.authentication.hilt.LoginModule;
import com.calvelio.oneclick.common.authentication.viewmodel.IdentityLoginViewModel_HiltModules;
import com.calvelio.oneclick.common.authentication.viewmodel.InvitationIdentityLoginViewModel_HiltModules;
import com.calvelio.oneclick.common.authentication.viewmodel.LoginViewModel_HiltModules;
import com.calvelio.oneclick.common.authentication.viewmodel.TenantIdentityLoginViewModel_HiltModules;
import com.calvelio.oneclick.common.blobstorage.viewmodel.BlobViewModel_HiltModules;
import com.calvelio.oneclick.common.geniusscan.hilt.GeniusscanModule;
import com.calvelio.oneclick.common.geniusscan.hilt.GeniusscanModuleBinds;
import com.calvelio.oneclick.common.geniusscan.view.CaptureScreenFragmentX_GeneratedInjector;
import com.calvelio.oneclick.common.geniusscan.viewmodel.CropViewModel_HiltModules;
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel_HiltModules;
import com.calvelio.oneclick.common.ui.hilt.UiModule;
import com.calvelio.oneclick.core.database.blobstorage.hilt.BlobDbModule;
import com.calvelio.oneclick.core.database.common.hilt.CommonDbModule;
import com.calvelio.oneclick.core.database.scan.hilt.ScanDbModule;
import com.calvelio.oneclick.core.database.user.hilt.UserDbModule;
import com.calvelio.oneclick.core.datasource.authentication.hilt.IdentityModule;
import com.calvelio.oneclick.core.datasource.scan.hilt.DatasourceModule;
import com.calvelio.oneclick.core.runtime.authentication.aoc.hilt.AocAuthenticationModule;
import com.calvelio.oneclick.core.runtime.hilt.AocRuntimeModule;
import com.calvelio.oneclick.core.runtime.hilt.LoggedInUserScope;
import com.calvelio.oneclick.core.runtime.hilt.RuntimeModule;
import com.calvelio.oneclick.core.runtime.hilt.RuntimeModuleBinds;
import com.calvelio.oneclick.core.runtime.hilt.UserComponent;
import com.calvelio.oneclick.core.runtime.hilt.UserComponentEntryPoint;
import com.calvelio.oneclick.features.account.viewmodel.LegalPageViewModel_HiltModules;
import com.calvelio.oneclick.libraries.architecture.hilt.ArchitectureModule;
import com.calvelio.oneclick.libraries.security.hilt.DispatcherModule;
import com.calvelio.oneclick.libraries.security.hilt.SecurityModule;
import com.calvelio.oneclick.receiptupload.auth.AuthManagerFactory;
import com.calvelio.oneclick.receiptupload.auth.RedirectUriReceiverActivity_GeneratedInjector;
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.PackageViewModel_HiltModules;
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.SettingsViewModel_HiltModules;
import com.calvelio.oneclick.receiptupload.core.database.hilt.DbModule;
import com.calvelio.oneclick.receiptupload.core.runtime.hilt.UserModules;
import com.calvelio.oneclick.receiptupload.core.runtime.worker.CreatePreviewWorker_HiltModule;
import com.calvelio.oneclick.receiptupload.core.runtime.worker.ReceiptDownloadWorker_HiltModule;
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker_HiltModule;
import com.calvelio.oneclick.receiptupload.hilt.AppModule;
import com.calvelio.oneclick.receiptupload.hilt.AppModuleBinds;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ArchiveViewModel_HiltModules;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ImportReceiptViewModel_HiltModules;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.MainViewModel_HiltModules;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.OutboxViewModel_HiltModules;
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel_HiltModules;
import com.calvelio.oneclick.receiptupload.scanner.viewmodel.ScannerViewModel_HiltModules;
import com.calvelio.oneclick.receiptupload.settings.AppSettingsActivity_GeneratedInjector;
import com.calvelio.oneclick.receiptupload.settings.AppSettingsViewModel_HiltModules;
import com.calvelio.oneclick.receiptupload.settings.global.ReceiptUploadGlobalSettingsViewModel_HiltModules;
import com.calvelio.oneclick.receiptupload.viewmodel.MoreMenuBottomSheetViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holds the components and builder modules together; the injector interfaces each component
 * implements decide where injection runs, for example the application through SingletonC, three
 * activities through ActivityC and CaptureScreenFragmentX through FragmentC. Classes that share a
 * simple name, such as the two DatasourceModule and two MainViewModel types, are written fully
 * qualified so both can be installed.
 */
public final class ReceiptUploadApplication_HiltComponents {
  /**
   * The private constructor keeps the holder from being instantiated; only its nested types are
   * used.
   */
  private ReceiptUploadApplication_HiltComponents() {
  }

  /**
   * A component whose lifetime is the life of the entire Application.
   */
  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          AppModuleBinds.class,
          ReceiptDownloadWorker_HiltModule.class,
          CreatePreviewWorker_HiltModule.class,
          SyncReceiptWorker_HiltModule.class,
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          UserCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          IdentityModule.class,
          DatasourceModule.class,
          com.calvelio.oneclick.receiptupload.core.datasource.hilt.DatasourceModule.class,
          RuntimeModule.class,
          RuntimeModuleBinds.class,
          AocAuthenticationModule.class,
          AocModule.class,
          LoginModule.class,
          DispatcherModule.class,
          SecurityModule.class,
          CommonDbModule.class,
          BlobDbModule.class,
          ScanDbModule.class,
          UserDbModule.class,
          DbModule.class,
          ArchitectureModule.class,
          UiModule.class,
          GeniusscanModule.class,
          GeniusscanModuleBinds.class,
          com.calvelio.oneclick.receiptupload.common.geniusscan.hilt.GeniusscanModuleBinds.class,
          AocRuntimeModule.class,
          HiltWrapper_WorkerFactoryModule.class
      }
  )
  public abstract static class SingletonC implements ReceiptUploadApplication_GeneratedInjector,
      AuthManagerFactory.AocAuthManagerEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A component whose lifetime is the life of the user.
   */
  @LoggedInUserScope
  @Subcomponent(
      modules = {
          UserModules.class
      }
  )
  public abstract static class UserC implements UserComponent, UserComponentEntryPoint, GeneratedComponent {
    // UserC's builder extends UserComponent.Builder, and UserCBuilderModule binds it to that type,
    // so code in the root graph can ask for UserComponent.Builder and get a fresh UserC. Bindings
    // marked @LoggedInUserScope are shared only inside one UserC instance, so building a new UserC
    // gives a new set.
    @Subcomponent.Builder
    interface Builder extends UserComponent.Builder {
    }
  }

  /**
   * A component whose lifetime is a {@link androidx.lifecycle.ViewModel}.
   */
  @Subcomponent(
      modules = {
          ReceiptUploadGlobalSettingsViewModel_HiltModules.BindsModule.class,
          IdentityLoginViewModel_HiltModules.BindsModule.class,
          InvitationIdentityLoginViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          TenantIdentityLoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ArchiveViewModel_HiltModules.BindsModule.class,
          BlobViewModel_HiltModules.BindsModule.class,
          MoreMenuBottomSheetViewModel_HiltModules.BindsModule.class,
          com.calvelio.oneclick.receiptupload.viewmodel.MainViewModel_HiltModules.BindsModule.class,
          ImportReceiptViewModel_HiltModules.BindsModule.class,
          CropViewModel_HiltModules.BindsModule.class,
          ScannerViewModel_HiltModules.BindsModule.class,
          LegacyCaptureViewModel_HiltModules.BindsModule.class,
          PackageViewModel_HiltModules.BindsModule.class,
          LegalPageViewModel_HiltModules.BindsModule.class,
          OutboxViewModel_HiltModules.BindsModule.class,
          ReceiptPreviewViewModel_HiltModules.BindsModule.class,
          AppSettingsViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * A component whose lifetime is a {@link androidx.lifecycle.ViewModel}.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is a Service.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * A component whose lifetime is a Service.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is a Activity.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      RedirectUriReceiverActivity_GeneratedInjector,
      AppSettingsActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * A component whose lifetime is a Activity.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is a Fragment.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements CaptureScreenFragmentX_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * A component whose lifetime is a Fragment.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is a Fragment with an injected View.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * A component whose lifetime is a Fragment with an injected View.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is a View.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * A component whose lifetime is a View.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is a {@link androidx.lifecycle.ViewModel}
   * (survives configuration changes).
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ActivityCBuilderModule.class,
          AppSettingsViewModel_HiltModules.KeyModule.class,
          ReceiptUploadGlobalSettingsViewModel_HiltModules.KeyModule.class,
          IdentityLoginViewModel_HiltModules.KeyModule.class,
          InvitationIdentityLoginViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          TenantIdentityLoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ArchiveViewModel_HiltModules.KeyModule.class,
          BlobViewModel_HiltModules.KeyModule.class,
          MoreMenuBottomSheetViewModel_HiltModules.KeyModule.class,
          com.calvelio.oneclick.receiptupload.viewmodel.MainViewModel_HiltModules.KeyModule.class,
          ImportReceiptViewModel_HiltModules.KeyModule.class,
          CropViewModel_HiltModules.KeyModule.class,
          ScannerViewModel_HiltModules.KeyModule.class,
          LegacyCaptureViewModel_HiltModules.KeyModule.class,
          PackageViewModel_HiltModules.KeyModule.class,
          LegalPageViewModel_HiltModules.KeyModule.class,
          OutboxViewModel_HiltModules.KeyModule.class,
          ReceiptPreviewViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * A component whose lifetime is a {@link androidx.lifecycle.ViewModel}
     * (survives configuration changes).
     */
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC, which makes UserC a child of the root component; UserC can then use
   * every root binding, such as the database and runtime modules, on top of what UserModules adds.
   */
  @dagger.Module(
      subcomponents = UserC.class
  )
  interface UserCBuilderModule {
    /**
     * Dagger implements the nested UserC.Builder; binding it to UserComponent.Builder lets callers
     * depend on the shared interface instead of on this nested type.
     */
    @Binds
    UserComponent.Builder bind(UserC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than the root, which places ActivityC below the retained
   * component; an activity component therefore sees every binding of ActivityRetainedC, including
   * the view model key sets.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC exposes ActivityComponentBuilder through
     * ActivityComponentManager.ActivityComponentBuilderEntryPoint, and this binding answers that
     * request with ActivityC's builder. Without it the entry point would have no binding and the
     * graph would not build.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each fragment component is a child of an activity component and can
   * reach activity-level bindings such as the default view model factories.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Answers FragmentComponentManager.FragmentComponentBuilderEntryPoint, which ActivityC
     * implements, with FragmentC's builder; without it that entry point would have no binding.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, so a view attached directly to an activity gets a ViewC under
   * ActivityC. A view inside a fragment uses ViewWithFragmentC instead.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Backs ViewComponentManager.ViewComponentBuilderEntryPoint on ActivityC; ViewC installs no
     * modules, so it offers only what ActivityC and its ancestors bind.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in FragmentC, which makes ViewWithFragmentC a child of the fragment component, so a
   * view inside a fragment can receive fragment-level bindings as well as activity ones.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Backs ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, which FragmentC
     * implements; like ViewC, the component it builds installs no modules of its own.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in SingletonC, so service components sit directly under the root with no activity
   * layer between them.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Backs ServiceComponentManager.ServiceComponentBuilderEntryPoint on SingletonC; ServiceC
     * installs no modules and implements only ServiceComponent and GeneratedComponent, so it
     * offers only root bindings.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each view model component sits under the retained component
   * and sees its bindings. The view model setup is split across two levels: each KeyModule goes in
   * ActivityRetainedC and the matching BindsModule goes in ViewModelC. Both lists name the same
   * twenty view models in different orders, so adding a view model means adding its module to both
   * lists.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Binds ViewModelC's builder to the ViewModelComponentBuilder type used by Hilt's view model
     * factory, which then reaches the bound view models through
     * HiltViewModelFactory.ViewModelFactoriesEntryPoint, implemented by ViewModelC.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in SingletonC, so the retained component is a direct child of the root and in turn
   * the parent of both ActivityC and ViewModelC; view models and activities therefore share the
   * retained component's bindings without either being the other's parent.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Answers the builder request that SingletonC exposes through
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
     * giving the root its only way to start a retained component.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }
}
