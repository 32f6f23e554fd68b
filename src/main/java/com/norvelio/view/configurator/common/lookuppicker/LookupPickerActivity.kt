/*
 * Hosts the lookup picker, whose layout and view depend on the template_code extra: list, card or
 * pager. getInternalLayoutId stores that code and createView reads it, so the layout call must
 * come first or the lateinit read fails. The presenter is built for the lookupSegment extra, and
 * loadData asks it to fetch the lookup list.
 */
package com.norvelio.view.configurator.common.lookuppicker

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.configurator.common.lookuppicker.LookupConfigurationPresentationModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerEventModel
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerPresenter
import com.norvelio.presentation.configurator.common.lookuppicker.LookupPickerViewInterface
import com.norvelio.view.common.activity.BaseActivity
import com.norvelio.view.common.routing.RouteProvider
import com.norvelio.view.configurator.common.lookuppicker.templates.CardListTemplateView
import com.norvelio.view.configurator.common.lookuppicker.templates.ChoiceListTemplateView

internal class LookupPickerActivity : BaseActivity<LookupConfigurationPresentationModel, LookupPickerEventModel, LookupPickerPresenter, LookupPickerViewInterface>() {

  private lateinit var templateCode: String

  // The template code from the intent selects both the layout and the view
  override fun getInternalLayoutId(): Int {
    val extras = intent.extras!!
    // A missing extras bundle or a missing template_code throws through !!.
    templateCode = extras.getString("template_code")!!
    return when (templateCode) {
      "template_list" -> {
        ChoiceListTemplateView.getLayout()
      }
      "template_card" -> {
        CardListTemplateView.getLayoutId()
      }
      "template_pager" -> {
        LookupPickerPagerView.getLayout()
      }
      else -> layoutId
    }
  }

  override fun getActivityTitle(): Int = 0

  /**
   * The mainTitle extra is required; if it is absent, !! throws.
   */
  override fun getActivityTitleString(): String = intent.extras?.getString("mainTitle")!!

  override fun createView(rootView: View): LookupPickerViewInterface {
    val extras = intent.extras!!
    val lookupSegment = extras.getString("lookupSegment")!!
    return when (templateCode) {
      "template_list" -> {
        ChoiceListTemplateView(rootView, supportFragmentManager)
      }
      "template_card" -> {
        CardListTemplateView(rootView, supportFragmentManager)
      }
      "template_pager" -> {
        // Only the pager template receives the lookup segment.
        LookupPickerPagerView(lookupSegment, rootView, supportFragmentManager)
      }
      else -> {
        throw Exception("No template specified")
      }
    }
  }

  override fun createPresenter(): LookupPickerPresenter {
    val extras = intent.extras!!
    // Read again here, so lookupSegment must be present for every template, not just the pager.
    val lookupSegment = extras.getString("lookupSegment")!!
    return PresenterProvider.getLookupPickerPresenter(view, router, RouteProvider, lookupSegment)
  }

  override fun loadData() {
    presenter.startRequestFetchLookupList()
  }
}
