/*
 * Sealed hierarchy of homepage events, each naming one action and carrying its data, such as
 * navigating to a card's target, deleting a project, opening a web view or deep link, or scrolling
 * a carousel.
 */
package com.norvelio.presentation.catalog.homepage

import android.content.Context
import com.norvelio.core.routing.ActionData
import com.norvelio.model.catalog.HomePageModel
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class HomepageEventModel : BaseEventModel() {
    data class NavigateToNextPage(val target: HomePageModel.DepartmentCard.NavigationTarget) : HomepageEventModel()
    /**
     * The payload is typed Any, so a receiver must check its type before using it.
     */
    data class ProjectSelected(val presentationModel: Any) : HomepageEventModel()
    object CancelDelete : HomepageEventModel()
    data class ProjectDeleted(val projectId: String) : HomepageEventModel()
    data class OpenWebView(val title: String, val url: String) : HomepageEventModel()

    data class ManageActionDeepLink(
        val deepLinkUrl: String,
        val actionData: ActionData,
        val context: Context
    ) : HomepageEventModel()

    object OpenSavedProjectSection : HomepageEventModel()

    sealed class CarouselEventModel : HomepageEventModel() {
        /**
         * Carries a callback instead of data, so the receiver can trigger scrollNext on the
         * listener it holds.
         */
        data class ScrollNext(
            val listener: ScrollNextListener
        ) : CarouselEventModel() {
            interface ScrollNextListener {
                fun scrollNext()
            }
        }
    }

}
