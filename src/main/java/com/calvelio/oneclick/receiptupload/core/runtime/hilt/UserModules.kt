/*
 * Dagger module that makes the logged-in user's UserSession resolve to ReceiptUploadUserSession.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.hilt

import com.calvelio.oneclick.core.runtime.hilt.LoggedInUserScope
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.receiptupload.core.runtime.ReceiptUploadUserSession

import dagger.Binds
import dagger.Module

@Module
internal abstract class UserModules {

    /**
     * The scope annotation makes the component reuse one instance while that user scope lives.
     */
    @Binds
    @LoggedInUserScope
    internal abstract fun bindUserSession(userSession: ReceiptUploadUserSession): UserSession
}
