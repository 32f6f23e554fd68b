/*
 * Hosts the saved-projects screen by giving the base activity a title, the shared recycler layout,
 * a ProjectsView built on the support fragment manager and a presenter built from that view and
 * the router. The view log runs once per creation, while the project list is fetched again on
 * every resume.
 */
package com.norvelio.view.catalog.savedprojects

import android.os.Bundle
import android.view.View
import com.norvelio.presentation.catalog.savedprojects.SavedProjectsPresentationModel
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.configurator.common.projects.ProjectsListEventModel
import com.norvelio.presentation.configurator.common.projects.ProjectsPresenter
import com.norvelio.presentation.configurator.common.projects.ProjectsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class ProjectsActivity :
    BaseActivity<SavedProjectsPresentationModel,
            ProjectsListEventModel,
            ProjectsPresenter,
            ProjectsViewInterface>() {

    override fun getActivityTitle(): Int = R.string.saved_projects_page_title
    override fun getInternalLayoutId(): Int = ProjectsView.layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.logProjectsViewVisible()
    }

    override fun createView(rootView: View): ProjectsViewInterface {
        return ProjectsView(rootView, supportFragmentManager)
    }

    override fun createPresenter(): ProjectsPresenter {
        return PresenterProvider.getProjectsPresenter(view, router)
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate reloads the list each time the screen returns to
        // the foreground.
        presenter.fetchProjects()
    }
}
