/*
 * Shows a four-column grid of media thumbnails for picking images, and turns each user action into
 * an ImagePickerEventModel event rather than changing the selection itself, so the selection only
 * changes when a new presentation model arrives. updateView refreshes the counters, labels and
 * buttons from that model, and on its first run it attaches a paging scroll listener and a
 * drag-select touch listener. Each bound cell wires a long press to start drag selection, a single
 * tap to toggle selection and a double tap to open the zoom sheet. The select-all and confirm
 * buttons and drag selection share selectedIdList and isBtnConfirmPressed, which updateView and
 * the confirm click keep current. Events from the zoom bottom sheet are passed on under the zoomed
 * image's id.
 */
package com.norvelio.view.configurator.common.imagepicker

import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.longClicks
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaProvider
import com.norvelio.core.media.MediaSelectionType
import com.norvelio.presentation.configurator.common.imagepicker.ImagePickerEventModel
import com.norvelio.presentation.configurator.common.imagepicker.ImagePickerPresentationModel
import com.norvelio.presentation.configurator.common.imagepicker.ImagePickerViewInterface
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFilePresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaImageZoomPresentationModel
import com.norvelio.view.R
import com.norvelio.view.hide
import com.norvelio.view.show
import com.norvelio.view.common.recycler.BaseRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ImagePickerView(
    rootView: View,
    private var fragmentManager: FragmentManager,
    private val mediaSelectionType: MediaSelectionType = MediaSelectionType.DEFAULT
) : BaseRecyclerView<ImagePickerPresentationModel, MediaFilePresentationModel, ImagePickerEventModel>(
    rootView
), ImagePickerViewInterface {

    companion object {
        @LayoutRes
        fun getLayout(): Int = R.layout.media_view_image_picker
        /**
         * Column count shared by the grid layout manager and ItemDecoration, which uses it to find
         * a cell's column.
         */
        private const val IMAGES_TO_SPAN = 4
    }

    private val txtAlbumTitle = rootView.findViewById<TextView>(R.id.txtAlbumTitle)
    private val btnSelectAll = rootView.findViewById<MaterialButton>(R.id.btnSelectAll)
    private val btnPick = rootView.findViewById<MaterialButton>(R.id.btnPick)

    private val txtSelectedImageNumber =
        rootView.findViewById<TextView>(R.id.txvSelectedImagesNumber)
    private val txtMaxImages = rootView.findViewById<TextView>(R.id.txvMaxSelectableImages)
    /**
     * Created lazily by updateView and kept for the view's life, so a long press or the confirm
     * click before the first updateView does nothing through the safe call.
     */
    private var touchListener: DragSelectTouchListener? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Set by the confirm click and cleared when a new drag starts; while set, drag callbacks in
     * setSelected publish nothing.
     */
    private var isBtnConfirmPressed = false
    /**
     * Ids of the selected files, rebuilt on each updateView; the select-all click compares its
     * size with the selectable count to choose select or deselect.
     */
    private var selectedIdList: List<String> = emptyList()

    /**
     * True when the limit is not reached, when replacing a picture, or when only one image may be
     * picked. Example: max 5 and 5 selected gives false with DEFAULT, but true with
     * PICTURE_REPLACE.
     */
    fun canSelectImage(
        presentationModel: ImagePickerPresentationModel,
        mediaSelectionType: MediaSelectionType = MediaSelectionType.DEFAULT
    ): Boolean {
        val isReplace = mediaSelectionType == MediaSelectionType.PICTURE_REPLACE
        return presentationModel.selectedImagesNumber < presentationModel.maxSelectableImages
                || isReplace
                || presentationModel.maxSelectableImages == 1
    }

    private fun checkAndEnableProceedButton() {
        btnPick.isEnabled = presentationModel.confirmSelectionEnabled
    }

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: MediaFilePresentationModel): Int =
        R.layout.media_item_image_picker_cell

    override fun getPresentationModelItems() = presentationModel.fileList

    override fun layoutManagerInstance(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, IMAGES_TO_SPAN)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return ItemDecoration()
    }

    override fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: MediaFilePresentationModel
    ) {
        with(pageRootView) {
            val imv: ImageView = findViewById(R.id.imv)
            findViewById<View>(R.id.itemElement)
            val layer: ImageView = findViewById(R.id.layer)
            val selectionSquare: View = findViewById(R.id.selectionSquare)

            val stringURI = recyclerItemPresentationModel.thumbnail
            stringURI?.let {

                // A LOCAL file on API 29 exactly is loaded from a parsed Uri; every other case
                // gives Glide the thumbnail string as is.
                var targetUrl: Any =
                    if (recyclerItemPresentationModel.mediaProvider === MediaProvider.LOCAL
                        && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                    ) Uri.parse(it)
                    else it

                Glide.with(pageRootView).load(targetUrl)
                    .apply(RequestOptions.centerCropTransform())
                    .into(imv)
            }

            // Cells are recycled, so the selection square must be shown or hidden explicitly each
            // time.
            if (recyclerItemPresentationModel.selected) {
                selectionSquare.show()
            } else {
                selectionSquare.hide()
            }

            if (recyclerItemPresentationModel.selectionLocked.not()) {
                imv.isEnabled = true
                // Drag selection is only offered when more than one image may be picked.
                if (presentationModel.maxSelectableImages != 1) {
                    addToItemsDisposable(
                        recyclerItemPresentationModel.id,
                        imv.longClicks().subscribe({
                            // indexOf matches by equals and gives -1 if the item is no longer in
                            // the list.
                            val position = presentationModel.fileList.indexOf(
                                recyclerItemPresentationModel
                            )
                            touchListener?.setIsActive(true, position)
                        }, {
                            error(it)
                        })
                    )
                }

                layer.hide()

                // A tap selects the image, a double tap opens it zoomed
                addToItemsDisposable(recyclerItemPresentationModel.id, imv.triggerSingleAndDoubleClick(
                    { doZoomImage(recyclerItemPresentationModel) }, { doSelectImage(recyclerItemPresentationModel) }))
            } else {
                // Locked cells are disabled and covered by the layer, and get no click
                // subscriptions.
                imv.isEnabled = false
                layer.show()
            }
        }
    }

    override fun updateView(presentationModel: ImagePickerPresentationModel) {
        super.updateView(presentationModel)

        if (isPresentationModelInitialized().not()) {
            return
        }

        // Destructuring relies on the order of the model's component functions, not on these local
        // names.
        val (albumTitle, selectedImagesNumber, maxImages, minImages, list) = presentationModel

        with(presentationModel) {
            // Only one scroll listener is ever added, even though updateView runs many times.
            if (scrollListener == null) scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // canScrollVertically(1) is false once the list cannot move further down, so
                    // the next page is requested only when the user stops at the bottom.
                    val lastItemReached = !recyclerView.canScrollVertically(1)
                    if (lastItemReached && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        publishEvent(ImagePickerEventModel.FecthImagesForPagination)
                    }
                }
            }.also { recycler.addOnScrollListener(it) }

            if (touchListener == null) {
                touchListener =
                    DragSelectTouchListener.create(context, getDragSelectReceiver()).apply {
                        recycler.addOnItemTouchListener(this)
                    }
            }
            // Taken from the incoming model, so select-all works on the state this update shows.
            selectedIdList = fileList.filter { it.selected }.map { it.id }

            btnSelectAll.show()
            if (mediaSelectionType == MediaSelectionType.PICTURE_REPLACE) {
                btnSelectAll.hide()
            }
            Logger.logDebugMessage("media provider "+this@ImagePickerView.presentationModel.fileList.firstOrNull()?.mediaProvider?.keyword)
            // Select-all stays hidden when the first file's provider keyword differs from LOCAL's;
            // an empty list skips this check.
            if(this@ImagePickerView.presentationModel.fileList.size>0 && !this@ImagePickerView.presentationModel.fileList.first().mediaProvider?.keyword.equals(MediaProvider.LOCAL.keyword)){
                btnSelectAll.hide()
            }
            // Example: max 10 and 25 files gives 10 selectable; with 10 ids selected
            // removeSelection is false and the button offers deselect-all.
            val imageSelectionable = getImageSelectableNumber(list.size)
            val removeSelection = !(imageSelectionable == selectedIdList.size)

            Logger.logDebugMessage("image model "+this@ImagePickerView.presentationModel.fileList.size+ " fileList "+list.size+" selected id "+selectedIdList.size+" imageSelectionable "+imageSelectionable)
            btnSelectAll.text = if (removeSelection) {
                context.getString(R.string.gallery_photogrid_select_all)
            } else {
                context.getString(R.string.gallery_photogrid_deselect_all)
            }

            // A count of exactly 1 uses the singular string; 0 and larger counts use the plural
            // one.
            if (selectedImagesNumber == 1) {
                txtSelectedImageNumber.text =
                    String.format(
                        getString(R.string.gallery_selected_image_number1),
                        selectedImagesNumber
                    )
            } else {
                txtSelectedImageNumber.text =
                    String.format(
                        getString(R.string.gallery_selected_image_number),
                        selectedImagesNumber
                    )
            }

            txtMaxImages.text =
                String.format(getString(R.string.gallery_max_selectable_image_number), maxImages)

            // Below the minimum the button shows the remaining-image text formatted with
            // minImages, otherwise the proceed text.
            btnPick.text = if (selectedImagesNumber < minImages) {
                String.format(getString(R.string.gallery_remaining_image), minImages)
            } else {
                getString(R.string.gallery_proceed)
            }

            // Enabling is decided only by confirmSelectionEnabled, not by the counts shown above.
            checkAndEnableProceedButton()

            txtAlbumTitle.text = albumTitle
        }
    }

    override fun subscribeObservables() {
        addToDisposable(
            btnSelectAll.clicks().subscribe({
                // Uses selectedIdList from the last updateView, so the click decision follows what
                // is currently displayed.
                val imageSelectionable = getImageSelectableNumber(presentationModel.fileList.size)
                val selectedAll = imageSelectionable == selectedIdList.size
                if (selectedAll) {
                    //All the selected images will be unselected
                    publishEvent(
                        ImagePickerEventModel.DeselectAllImagesRequested(
                            presentationModel.fileList.filter { it.selectionLocked }
                                .map { it.id })
                    )
                } else {
                    publishEvent(
                        ImagePickerEventModel.SelectAllImagesRequested(
                            presentationModel.fileList
                        )
                    )
                }
            }, {
                error(it)
            })
        )

        addToDisposable(
            btnPick.clicks().subscribe({
                // Blocks drag-driven selection so that in-flight drag callbacks cannot change the
                // selection after confirming.
                isBtnConfirmPressed = true
                // Stops any active drag; the index is not used when deactivating.
                touchListener?.setIsActive(false, 0)
                publishEvent(ImagePickerEventModel.SelectionCompleted)

            }, {
                error(it)
            })
        )
    }

    /**
     * Returns the smaller of the selection limit and the list size. Example: max 10 with 4 files
     * gives 4.
     */
    private fun getImageSelectableNumber(listSize: Int): Int {
        return if (presentationModel.maxSelectableImages < listSize) {
            presentationModel.maxSelectableImages
        } else {
            listSize
        }
    }

    /**
     * Answers the drag listener from the current presentation model, so indices refer to fileList
     * as last bound.
     */
    private fun getDragSelectReceiver(): DragSelectReceiver {
        return object : DragSelectReceiver {
            override fun getItemCount(): Int {
                return presentationModel.fileList.size
            }

            override fun isIndexSelectable(index: Int): Boolean {
                //A new drag selection re-enables selection after the proceed button was pressed
                isBtnConfirmPressed = false
                return !presentationModel.fileList[index].selectionLocked
            }

            override fun isSelected(index: Int): Boolean {
                return presentationModel.fileList[index].selected
            }

            override fun setSelected(index: Int, selected: Boolean) {
                // A negative index is ignored here, which also covers a -1 from indexOf in the
                // long-press handler.
                if (index >= 0 && (isBtnConfirmPressed.not())) {
                    val fileModel = presentationModel.fileList[index]
                    val itemIsLocked = fileModel.selectionLocked
                    // Events are published only when the requested state differs from the current
                    // one and the file is not locked; other cases do nothing.
                    when {
                        selected && !fileModel.selected && !itemIsLocked -> {
                            publishEvent(ImagePickerEventModel.SelectImage(fileModel.id, fileModel))
                        }
                        !selected && fileModel.selected && !itemIsLocked -> {
                            publishEvent(ImagePickerEventModel.DeselectImage(fileModel.id))
                        }
                    }
                }
            }
        }
    }

    /**
     * Clicks are grouped into bursts that end once 200 ms pass without a click; a burst of exactly
     * two clicks is a double click, while one click or three and more run the single-click action.
     */
    fun View.triggerSingleAndDoubleClick(
        onDoubleClick: () -> Unit,
        onSingleClick: () -> Unit
    ): Disposable {
        val TIMEOUT = 200.toLong()
        // Without sharing, buffer and debounce would each subscribe to the view and register two
        // click listeners.
        val sharedObservable =
            clicks().share()  // we use share() so that second level emits items to the same subscriber

        return sharedObservable.buffer(sharedObservable.debounce(TIMEOUT, TimeUnit.MILLISECONDS))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { voids: List<Unit> ->         // clicks collected within the timeout window
                    if (voids.size == 2)  //double click
                        onDoubleClick()
                    else
                        onSingleClick()
                }
            )
    }

    /**
     * A selected image is always deselected; an unselected one is selected only if the model
     * allows more, otherwise nothing is published.
     */
    private fun doSelectImage(it: MediaFilePresentationModel) {
        when {
            it.selected -> {
                publishEvent(ImagePickerEventModel.DeselectImage(it.id))
            }
            presentationModel.canSelectImage -> {
                publishEvent(ImagePickerEventModel.SelectImage(it.id, it))
            }
        }
    }

    private fun doZoomImage(it: MediaFilePresentationModel) {
        // Zoom opens only while the selection count is below the limit; at the limit a double tap
        // does nothing.
        if (presentationModel.maxSelectableImages > presentationModel.selectedImagesNumber) {
            publishEvent(ImagePickerEventModel.ZoomImage(it.id, it.selected,it))
        }
    }

    /**
     * Does nothing before the first model arrives; afterwards it asks the presenter to check
     * whether the current picker must reload.
     */
    override fun checkState() {
        if (isPresentationModelInitialized().not()) {
            return
        }
        publishEvent(ImagePickerEventModel.CheckReloadCurrentPicker(presentationModel.stateInfo))
    }

    override fun showZoomImage(imageZoomModel: MediaImageZoomPresentationModel) {
        // first throws NoSuchElementException if no file has the zoom model's id.
        val image = presentationModel.fileList.first { it.id == imageZoomModel.id }
        val bottomSheet = com.norvelio.view.configurator.common.imagepicker.ZoomImageBottomSheet(image)
        // Subscribing before show means no sheet event is missed; select and deselect are
        // republished with the zoomed image's id.
        subscribeSuccess(bottomSheet.eventsObservable) {
            when (it) {
                is ImagePickerEventModel.CloseZoom -> {
                    Logger.logDebugMessage("checkout CloseBottomSheet close upload error dialog")
                    bottomSheet.dismiss()
                }
                is ImagePickerEventModel.SelectImage -> publishEvent(
                    ImagePickerEventModel.SelectImage(imageZoomModel.id, it.mediaFilePresentationModel)
                )
                is ImagePickerEventModel.DeselectImage -> publishEvent(
                    ImagePickerEventModel.DeselectImage(imageZoomModel.id)
                )
                else -> {}
            }
        }
        // The sheet gets the current selection count from this view's model, not from the incoming
        // zoom model.
        bottomSheet.bind(
            MediaImageZoomPresentationModel(
                imageZoomModel.itemId,
                imageZoomModel.contentUri,
                imageZoomModel.selected,
                presentationModel.selectedImagesNumber
            )
        )
        bottomSheet.show(fragmentManager, "")
    }

    /**
     * Spacing keeps the outer edges flush. Example: position 7 gives 7 % 4 = 3, the last column,
     * so it gets left spacing and no right spacing; position 4 gives column 0, with right spacing
     * only.
     */
    private class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val spacing = view.resources.getDimensionPixelSize(R.dimen.size_xxs)

            when (parent.getChildLayoutPosition(view) % IMAGES_TO_SPAN) {
                IMAGES_TO_SPAN - 1 -> {
                    outRect.left = spacing
                    outRect.right = 0
                }
                0 -> {
                    outRect.left = 0
                    outRect.right = spacing
                }
                else -> {
                    outRect.left = spacing
                    outRect.right = spacing
                }
            }

            // Top and bottom spacing are the same for every cell, whatever its column.
            outRect.top = spacing
            outRect.bottom = spacing
        }
    }
}
