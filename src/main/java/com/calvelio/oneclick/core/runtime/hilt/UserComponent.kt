package com.calvelio.oneclick.core.runtime.hilt

import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.authentication.model.SdnUrl
import dagger.BindsInstance
import dagger.hilt.DefineComponent
import dagger.hilt.components.SingletonComponent

/**
 * Child of SingletonComponent, so its bindings can depend on application singletons.
 */
@LoggedInUserScope
@DefineComponent(
    parent = SingletonComponent::class
)
interface UserComponent {

    /**
     * User and url must be set before build(); the builder fails at runtime if one is missing.
     * The sdn url may be null.
     */
    @DefineComponent.Builder
    interface Builder {
        fun setUser(@BindsInstance user: AocUser): Builder

        fun setUrl(@BindsInstance url: AocUrl): Builder

        fun setSdnUrl(@BindsInstance sdnUrl: SdnUrl?): Builder

        fun build(): UserComponent
    }
}
