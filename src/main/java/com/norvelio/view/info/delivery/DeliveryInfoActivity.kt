/*
 * Runs the delivery information screen on the shared base activity. It uses DeliveryInfoView's
 * layout and a title resource, creates the view, and gets a presenter from PresenterProvider with
 * that view and the router. The activity starts no load of its own.
 */
package com.norvelio.view.info.delivery

import android.view.View

import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.info.delivery.DeliveryInfoEventModel
import com.norvelio.presentation.info.delivery.DeliveryInfoPresentationModel
import com.norvelio.presentation.info.delivery.DeliveryInfoPresenter
import com.norvelio.presentation.info.delivery.DeliveryInfoViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

/**
 * DeliveryInfoActivity implementation

 */
class DeliveryInfoActivity : BaseActivity<DeliveryInfoPresentationModel, DeliveryInfoEventModel, DeliveryInfoPresenter, DeliveryInfoViewInterface> {
    override fun createView(rootView: View): DeliveryInfoViewInterface {
        return DeliveryInfoView(rootView)
    }

    override fun getInternalLayoutId(): Int {
        return DeliveryInfoView.layout
    }

    override fun getActivityTitle(): Int {
        return R.string.info_delivery_info_activity_default_title
    }

    override fun createPresenter(): DeliveryInfoPresenter {
        return PresenterProvider.getDeliveryInfoPresenter(view, router)
    }

    /**
     * Nothing is requested here, so the screen shows content only once updateView is called with a
     * model.
     */
    override fun loadData() {
        // Nothing to do

    }


    /**
     * The base constructor receives false here, while CustomerServiceActivity uses the no-argument
     * form.
     */
    constructor() : super(false)
}
