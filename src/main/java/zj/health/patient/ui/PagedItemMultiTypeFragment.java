/*
 * Narrows createAdapter so subclasses must return a MultiTypeFactoryAdapter, whose per-row types
 * the list then uses.
 */
package zj.health.patient.ui;

import java.util.List;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;

/**
 * A paged list whose rows come in several layouts.
 */
public abstract class PagedItemMultiTypeFragment<E> extends PagedItemFragment<E> {

    @Override
    protected abstract MultiTypeFactoryAdapter<E> createAdapter(List<E> items);
}
