/*
 * View for the order-help screen. It looks up a title, a description and an action button once,
 * when it is constructed. Each bind then fills them with fixed strings and wires the button to the
 * model's action.
 */
package com.norvelio.view.info.myordershelp

import android.view.View
import android.widget.TextView
import com.norvelio.presentation.info.myordershelp.MyOrdersHelpEventModel
import com.norvelio.presentation.info.myordershelp.MyOrdersHelpPresentationModel
import com.norvelio.presentation.info.myordershelp.MyOrdersHelpViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class MyOrdersHelpView(rootView: View) : BaseView<MyOrdersHelpPresentationModel, MyOrdersHelpEventModel>(rootView), MyOrdersHelpViewInterface {
    companion object {
        val layout = R.layout.my_orders_help_view
    }

    /**
     * These lookups assume my_orders_help_view contains these ids. They run at construction,
     * before any bind.
     */
    private val title: TextView = rootView.findViewById(R.id.title_my_order_help)
    private val description: TextView = rootView.findViewById(R.id.description_my_order_help)
    private val btnOrders: TextView = rootView.findViewById(R.id.btnAction)

    override fun bind(presentationModel: MyOrdersHelpPresentationModel) {
        super.bind(presentationModel)

        title.text = getString(R.string.profile_order_tracking)
        description.text = getString(R.string.profile_help_where_is_my_order_text)
        btnOrders.text = getString(R.string.profile_help_where_is_my_order_cta)

        btnOrders.isEnabled = true
        // Each bind replaces the previous listener, so a tap runs the latest model's btnAction.
        // When that action is null, the tap does nothing.
        btnOrders.setOnClickListener {
            presentationModel.btnAction?.invoke()
        }
    }
}
