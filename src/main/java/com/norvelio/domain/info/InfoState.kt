/*
 * Closed set of values the info store publishes: loading and error also carry the shared loading
 * and error interfaces, while the rest report a finished action, some with its result.
 */
package com.norvelio.domain.info

import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.domain.info.domainmodel.DeveloperOptionDomainModel

sealed class InfoState : StateInterface {
    object LoadingState : InfoState(), LoadingStateInterface
    data class ErrorState(override val error: Throwable) : InfoState(), ErrorStateInterface
    object Ready : InfoState()
    data class ContactCustomerServiceEnabled(val customerServiceEnabled: Boolean) : InfoState()
    object UpdateSvgLocalFileForPreviewCompleted : InfoState()
    data class FetchDeveloperOptionCompleted(val developerOptionDomainModel: DeveloperOptionDomainModel) : InfoState()
    /**
     * Keeps the requesting PageUrlModel beside the url, so the receiver also has its title and
     * load flags; ShowPrivacy does the same.
     */
    data class ShowConditions(val url: String, val model: PageUrlModel) : InfoState()
    data class ShowPrivacy(val url: String, val model: PageUrlModel) : InfoState()
}
