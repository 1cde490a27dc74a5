/*
 * Backs a RecyclerView of CSV files that allows one selected file at a time. Each view holder gets
 * updateSelectedFile as its callback, so tapping a row stores that file. The whole list is then
 * rebound, and each row is drawn as selected only when its file equals selectedFile.
 */
package com.beldelix.meditationtimer.main.start.csv

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.main.start.csv.utils.view.CsvFileViewHolder

class CsvFilesAdapter : RecyclerView.Adapter<CsvFileViewHolder>() {

    /**
     * The selection stays null until a row is tapped and is not cleared when updateAdapter swaps
     * the list.
     */
    var selectedFile: CsvFile? = null
        private set
    private val fileList = mutableListOf<CsvFile>()

    override fun getItemCount() = fileList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CsvFileViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.music_list_item, parent, false),
        ::updateSelectedFile,
    )

    /**
     * Selection is checked with ==, so an equal CsvFile in a new list still shows as selected.
     */
    override fun onBindViewHolder(holder: CsvFileViewHolder, position: Int) = holder.onBind(
        fileList[position],
        fileList[position] == selectedFile,
    )

    fun updateAdapter(newList: List<CsvFile>) {
        with(fileList) {
            clear()
            addAll(newList)
        }
        notifyDataSetChanged()
    }

    private fun updateSelectedFile(newFile: CsvFile) {
        selectedFile = newFile
        // The whole list is redrawn, not just the tapped row, so the previously selected row also
        // loses its highlight.
        notifyDataSetChanged()
    }
}
