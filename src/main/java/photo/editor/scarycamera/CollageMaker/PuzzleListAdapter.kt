/*
 * The adapter behind the collage template strip. Each item is drawn into a PuzzleView with its
 * inner and outer lines. A click only reports the template and its position, so the caller must
 * set selectedItem and notify the adapter itself for the mark to move.
 */
package photo.editor.scarycamera.CollageMaker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import photo.editor.scarycamera.CustomCollage.CollageLayout
import photo.editor.scarycamera.CustomCollage.PuzzleView
import photo.editor.scary.camera.prank.photo.editor.R

/**
 * The template strip: a small drawing of each template's cells. A tap hands the template to
 * listener; selectedItem is marked.
 */
class PuzzleListAdapter : RecyclerView.Adapter<PuzzleListAdapter.Holder>() {

    fun interface OnItemClickListener {
        fun onItemClick(layout: CollageLayout, position: Int)
    }

    /**
     * Typed as Any but bound as CollageLayout, so an element of any other type throws a
     * ClassCastException when its row is bound.
     */
    var items: List<Any> = ArrayList()
    var selectedItem: Any? = null
    var listener: OnItemClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val preview: PuzzleView = view.findViewById(R.id.puzzle_preview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.collage_puzzle_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val layout = items[position] as CollageLayout
        // === compares identity, so only the very CollageLayout object held in selectedItem is
        // marked, not an equal one.
        holder.itemView.isSelected = layout === selectedItem
        holder.preview.setNeedDrawLine(true)
        holder.preview.setNeedDrawOuterLine(true)
        holder.preview.setPuzzleLayout(layout)
        // adapterPosition is read at click time, so it accounts for moves since binding. It is -1
        // when the row is being removed.
        holder.itemView.setOnClickListener { listener?.onItemClick(layout, holder.adapterPosition) }
    }

    override fun getItemCount() = items.size
}
