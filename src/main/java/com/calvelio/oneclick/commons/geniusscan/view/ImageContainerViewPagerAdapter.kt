/*
 * Adapter that keeps its own list of ImageContainers and shows each one's enhanced image as a
 * page. submitList diffs the current items against the new list: items match by id, and their
 * contents match by id, filter type, distortion flag and the quadrangle's string form. The old
 * list is replaced only after the diff is computed, and then the adapter is given the precise
 * changes. Each holder loads its image with Coil and cancels any earlier load, so a recycled page
 * does not receive the previous item's picture.
 */
package com.calvelio.oneclick.commons.geniusscan.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.clear
import coil.request.Disposable
import coil.request.ImageRequest
import com.calvelio.oneclick.commons.geniusscan.databinding.ItemImagePageBinding
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import java.io.File

class ImageContainerViewPagerAdapter :
    RecyclerView.Adapter<ImageContainerViewPagerAdapter.ImageContainerPageViewHolder>() {
    private val items = mutableListOf<ImageContainer>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ImageContainerPageViewHolder {
        val binding = ItemImagePageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return ImageContainerPageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageContainerPageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount() = items.size

    fun submitList(data: List<ImageContainer>?) {
        val diff = object : DiffUtil.Callback() {
            // This is the same list object as items, not a copy, so the whole diff must be
            // computed before items.clear() runs below.
            private val old: List<ImageContainer> by lazy { items }
            // A null list counts as empty, so submitList(null) removes every page.
            private val new: List<ImageContainer> by lazy { data.orEmpty() }

            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size

            override fun areItemsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
                return old[oldItemPos].let { oldItem ->
                    new[newItemPos].let { newItem ->
                        oldItem.id == newItem.id
                    }
                }
            }

            // Quadrangles compare by toString, so two null quads are equal, but a null and a
            // non-null quad differ.
            override fun areContentsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
                return old[oldItemPos].let { oldItem ->
                    new[newItemPos].let { newItem ->
                        oldItem.id == newItem.id
                                && oldItem.filterType == newItem.filterType
                                && oldItem.distortionCorrectionEnabled == newItem.distortionCorrectionEnabled
                                && oldItem.quadrangle?.toString() == newItem.quadrangle?.toString()
                    }
                }
            }
        }

        // The diff is computed against the old items before they are replaced
        DiffUtil.calculateDiff(diff).run {
            items.clear()
            // With null data, items stays empty after the clear.
            data?.let(items::addAll)

            // Runs after items holds the new list, so item counts match the dispatched changes.
            dispatchUpdatesTo(this@ImageContainerViewPagerAdapter)
        }
    }

    /**
     * Has no bounds check; a position outside 0 until items.size throws.
     */
    fun getItem(position: Int) = items[position]

    class ImageContainerPageViewHolder(private val binding: ItemImagePageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Handle to this holder's in-flight Coil request, kept so that a rebind can cancel it.
         */
        private var pendingLoad: Disposable? = null

        fun bind(imageContainer: ImageContainer) {
            binding.imageView.also { imageView ->
                pendingLoad?.dispose()
                pendingLoad = null
                // Removes the previous drawable so the old image does not show while the new one
                // loads.
                imageView.setImageDrawable(null)
                imageContainer.enhancedImage.getAbsolutePath(imageView.context).let { path ->
                    if (path.isNullOrBlank()) {
                        // No request is made for a blank path, so the page stays empty.
                        imageView.clear()
                    } else {
                        val file = File(path)
                        val loader = Coil.imageLoader(imageView.context)
                        // onError and onStart do nothing, so a failed load leaves the page blank;
                        // requestLayout on success lets the page re-measure for the new drawable.
                        pendingLoad = loader.enqueue(
                            ImageRequest.Builder(imageView.context)
                                .data(file)
                                .target(
                                    onError = {

                                    },
                                    onStart = {

                                    },
                                    onSuccess = {
                                        imageView.setImageDrawable(it)
                                        binding.root.requestLayout()
                                    }
                                )
                                .build()
                        )
                    }
                }
            }
        }
    }
}
