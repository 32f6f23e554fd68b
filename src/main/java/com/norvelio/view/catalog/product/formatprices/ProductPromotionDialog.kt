/*
 * Presents a list of promotions as a full-screen dialog that fades in and out, holding a swipeable
 * ViewPager2 with a page indicator and a close button. onViewCreated looks up the views, wires the
 * close click and the page callback, then loads the promotions into the adapter that was created
 * with the dialog. Events raised by the pages reach onEvent together with this dialog.
 */
package com.norvelio.view.catalog.product.formatprices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.catalog.product.CatalogProductEventModel
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel.ProductPromotion
import com.norvelio.view.R
import com.norvelio.view.common.dialogs.AppCompatFullScreenDialogFragment
import com.norvelio.view.hide
import com.rd.PageIndicatorView

import io.reactivex.disposables.Disposable

internal class ProductPromotionDialog(
    val presentationModel: List<ProductPromotion>,
    val onEvent: (AppCompatFullScreenDialogFragment, CatalogProductEventModel) -> Unit
) : AppCompatFullScreenDialogFragment() {

    private lateinit var imvClose: ImageView
    private lateinit var viewPager: ViewPager2
    private lateinit var pagerIndicator: PageIndicatorView
    private var clickDisposable: Disposable? = null
    /**
     * The wrapper adds this dialog as the first argument of every event the pages raise.
     */
    private val adapter = ProductPromotionDialogAdapter(onEvent = { onEvent(this, it) })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.catalog_view_product_promotions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.Norvelio_FadeDialogAnimation
        imvClose = view.findViewById(R.id.imvCloseDetail)
        viewPager = view.findViewById(R.id.viewPager)
        pagerIndicator = view.findViewById(R.id.indicator)
        // With auto visibility off, only the size check below decides whether the indicator shows;
        // it is hidden for zero or one promotion.
        pagerIndicator.setAutoVisibility(false)
        if(presentationModel.size <= 1) pagerIndicator.hide()
        // Disposing any earlier subscription keeps a recreated view from holding two close
        // listeners.
        clickDisposable?.dispose()
        clickDisposable = imvClose.clicks().subscribe({
            dismiss()
        }, {})
        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the indicator's highlighted dot in step with swipes.
                pagerIndicator.setSelected(position)
            }
        })
        adapter.setItems(presentationModel)
        viewPager.adapter = adapter
        pagerIndicator.setCount(presentationModel.size)
        pagerIndicator.selection
    }

    /**
     * The close-click subscription is released together with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        clickDisposable?.dispose()
    }
}
