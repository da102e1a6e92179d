/*
 * Shows a list of ImageContainer pages, each rendering its enhanced image file through Coil.
 * submitList diffs the new list against the held items, with id as identity and filter type,
 * distortion correction and quadrangle as content, then swaps the backing list and dispatches the
 * changes. Each view holder keeps the Disposable of its last image request and disposes it on
 * rebind, so a recycled page does not receive a late result for an earlier item.
 */
package com.calvelio.oneclick.common.geniusscan.view

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import coil.util.CoilUtils
import com.calvelio.oneclick.common.geniusscan.databinding.ItemImagePageBinding
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import java.io.File

class ImageContainerViewPagerAdapter : RecyclerView.Adapter<ImageContainerViewPagerAdapter.ImageContainerPageViewHolder>() {

    /**
     * Backing list read by getItemCount, getItem and the diff callbacks; only submitList replaces
     * it.
     */
    private val items = mutableListOf<ImageContainer>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageContainerPageViewHolder {
        val binding = ItemImagePageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageContainerPageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageContainerPageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int = items.size

    fun submitList(data: List<ImageContainer>?) {
        // A null list is treated as empty, so every current page is removed.
        val targetList = data ?: emptyList()
        // calculateDiff runs synchronously here, and its callbacks read items, so it must finish
        // before items is cleared below.
        val diff = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = items.size
                override fun getNewListSize(): Int = targetList.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    items[oldItemPosition].id == targetList[newItemPosition].id

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = items[oldItemPosition]
                    val newItem = targetList[newItemPosition]
                    // Quadrangles are compared by their string form; two null quadrangles count as
                    // equal, and null against non-null counts as changed.
                    return oldItem.id == newItem.id &&
                        oldItem.filterType == newItem.filterType &&
                        oldItem.distortionCorrectionEnabled == newItem.distortionCorrectionEnabled &&
                        oldItem.quadrangle?.toString() == newItem.quadrangle?.toString()
                }
            },
        )
        // The new items must be in place before dispatchUpdatesTo, because the rebinds it triggers
        // read positions through getItem.
        items.clear()
        items.addAll(targetList)
        diff.dispatchUpdatesTo(this)
    }

    fun getItem(position: Int): ImageContainer = items[position]

    class ImageContainerPageViewHolder(val binding: ItemImagePageBinding) : RecyclerView.ViewHolder(binding.root) {
        private var disposable: Disposable? = null

        fun bind(imageContainer: ImageContainer) {
            val imageView = binding.imageView
            // Dispose the request from this holder's previous bind before starting another one.
            disposable?.dispose()
            disposable = null
            // A null or blank path skips loading and disposes whatever request Coil has on the
            // view.
            imageContainer.enhancedImage.getAbsolutePath(imageView.context)?.takeIf { it.isNotBlank() }?.let {
                val file = File(it)
                val loader = Coil.imageLoader(imageView.context)
                val request = ImageRequest.Builder(imageView.context)
                    .data(file)
                    .target(imageView)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) = Unit

                        override fun onSuccess(result: Drawable) {
                            imageView.setImageDrawable(result)
                            // Re-measure the page after the drawable is set, since the new image
                            // may have a different size.
                            binding.root.requestLayout()
                        }

                        override fun onError(error: Drawable?) = Unit
                    })
                    .build()
                disposable = loader.enqueue(request)
            } ?: CoilUtils.dispose(imageView)
        }
    }
}
