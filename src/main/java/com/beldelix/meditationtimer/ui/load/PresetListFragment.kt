/*
 * Shows the saved presets in a list and passes every user action to a presenter. The presenter
 * answers through the View methods here: it refreshes the list, swaps the empty-list message with
 * the list, asks before editing, and opens the meditation or preparation screen through
 * MainActivity. The presenter and the adapter are both created lazily. The list is wired up in
 * onViewCreated, once the fragment's view exists.
 */
package com.beldelix.meditationtimer.ui.load

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.main.start.preset.PrepareMode
import com.beldelix.meditationtimer.ui.widgets.recycler.RecyclerItemTouchListener
import com.beldelix.meditationtimer.utils.attributes.AttributeConverter
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.bellRepository
import com.beldelix.meditationtimer.utils.extensions.presetCache
import com.beldelix.meditationtimer.utils.extensions.presetsRepository
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import io.reactivex.android.schedulers.AndroidSchedulers

class PresetListFragment : BaseFragment<PresetListContract.View>(), PresetListContract.View {

  /**
   * Built on first use from a model over the preset cache and the bell and preset repositories.
   * The presenter is given the Android main-thread scheduler, and the view methods below touch
   * views.
   */
  override val presenter: PresetListContract.Presenter by lazy {
    PresetListPresenter(PresetListModel(presetCache, bellRepository, presetsRepository),
        AndroidSchedulers.mainThread())
  }

  @LayoutRes
  override fun layoutRes() = R.layout.fragment_load_meditation_from_list

  /**
   * Lazy because requireContext() throws until the fragment is attached. Each row callback hands
   * its item straight to the presenter, and so do item-count changes.
   */
  private val adapter: PresetListAdapter by lazy {
    PresetListAdapter(requireContext(),
        { presenter.onPresetSelectedForMeditation(it) },
        { presenter.onPresetSelectedForEditing(it) },
        { presenter.onDeletePresetSelected(it) },
        { presenter.onItemCountChange(it)})
  }

  // Keeps the adapter's selected position in sync with the touched row.
  private val itemTouchListener = object : RecyclerItemTouchListener.OnItemTouchListener {
    override fun onItemTouch(view: View, position: Int) {
      adapter.setPosition(position)
    }
    // Scrolling needs no handling, because only touches move the selected position.
    override fun onScroll() {}
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<ImageView>(R.id.history_back_arrow_imageView).also {
      // The back arrow goes through the activity's own back handling. The !! throws if the
      // fragment is detached when the arrow is tapped.
      it.setOnClickListener { activity!!.onBackPressed() }
    }
    requireView().findViewById<ImageView>(R.id.addPreset).setOnClickListener { presenter.onAddPresetSelected() }
    // Runs here rather than earlier, because setUpList calls requireView(), which throws before
    // the view exists.
    setUpList()
  }

  private fun setUpList() {
    // Lets a long-press on the list open a context menu.
    registerForContextMenu(requireView().findViewById(R.id.recyclerView))
    val linearLayoutManager = LinearLayoutManager(context)
    requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
      setLayoutManager(linearLayoutManager)
      // Tells RecyclerView that content changes never change its own size, so it can skip a full
      // relayout on updates.
      setHasFixedSize(true)
      setAdapter(this@PresetListFragment.adapter)
      addOnItemTouchListener(
          RecyclerItemTouchListener(
              requireContext(),
              itemTouchListener))
      // The divider drawable is read from the theme attribute listItemDivider. If
      // getVectorDrawable returns null, the decoration keeps its default divider.
      DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
        AttributeConverter.getVectorDrawable(R.attr.listItemDivider, requireContext())?.let { setDrawable(it) } }
          .also { addItemDecoration(it) }
    }
  }

  /**
   * Replaces the adapter's whole content with the list the presenter loaded.
   */
  override fun updatePresetList(presetsWithBells: List<PresetWithBells>) = adapter.update(presetsWithBells)

  /**
   * The cast to MainActivity throws ClassCastException if another activity hosts this fragment.
   * The same holds for showMeditation.
   */
  override fun showEditPreset(presetWithBells: PresetWithBells?, prepareMode: PrepareMode)
      = (activity as MainActivity).showPrepareForMeditationFragment(null, prepareMode, presetWithBells)

  override fun showEditPresetConfirmationDialog(presetWithBells: PresetWithBells) {
    AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme).apply {
      setMessage(R.string.preset_list_edit_dialog_title)
      // Only Yes reports back to the presenter. No just cancels the dialog, so the presenter never
      // hears of a refusal.
      setPositiveButton(R.string.yes_label, { _, _ -> presenter.onPresetConfirmedForEditing(presetWithBells) })
      setNegativeButton(R.string.no_label, { dialog, _ -> dialog?.cancel() })
    }.show()
  }

  override fun showMeditation(presetWithBells: PresetWithBells)
      = (activity as MainActivity).showMeditationFragment(null, presetWithBells)

  /**
   * The message and the list are always shown one at a time, and this pair of methods swaps which
   * one is visible.
   */
  override fun hideEmptyListIndicator() {
    requireView().findViewById<TextView>(R.id.noItemTextView).visibility = View.GONE
    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
  }

  override fun showEmptyListIndicator() {
    requireView().findViewById<TextView>(R.id.noItemTextView).visibility = View.VISIBLE
    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
  }

  companion object {
    fun newInstance() = PresetListFragment()
  }
}
