/*
 * Adds a reload on every resume after the first.
 */
package zj.health.patient.ui;

/**
 * A paged list that loads its first page again each time it comes back to the screen.
 */
public abstract class PagedItemRefreshFragment<E> extends PagedItemFragment<E> {
    /**
     * False until the first onResume, which already follows the initial load, so that load is not
     * repeated.
     */
    private boolean shown;

    @Override
    public void onResume() {
        super.onResume();
        if (shown) {
            reload();
        }
        shown = true;
    }
}
