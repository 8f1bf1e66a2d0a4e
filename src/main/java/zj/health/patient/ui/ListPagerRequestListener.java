/*
 * Contract between a paged list and its loader; PagedItemFragment asks through it and
 * RequestPagerBuilder answers it.
 */
package zj.health.patient.ui;

/**
 * A loader that a paged list asks for its pages. A task with a single request answers
 * request() alone and has no next page.
 */
public interface ListPagerRequestListener {

    /**
     * Sends the first page, starting over.
     */
    void request();

    /**
     * Sends the page after the last one delivered.
     */
    void requestNext();

    /**
     * Whether requestNext has a page to fetch; the list shows its load-more footer only while this
     * is true.
     */
    boolean hasNext();
}
