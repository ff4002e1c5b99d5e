package payment.ui;

import android.view.View;

/*
 * Selection callback for recycler-item grids/lists.
 * Emits selected view, current index, and previous index.
 */
public interface ItemSelectListener {
    /**
     * previousIndex is -1 when nothing was selected. It equals selectedIndex when the selected
     * item is clicked again.
     */
    void onItemSelected(View view, int selectedIndex, int previousIndex);
}
