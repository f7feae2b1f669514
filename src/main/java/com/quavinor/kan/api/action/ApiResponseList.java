/*
 * Holds one page of a paged list reply as parsed from JSON: the page's items, a flag for whether
 * another page follows, and a total count.
 */
package com.quavinor.kan.api.action;

import java.util.List;

/**
 * One page of a list reply.
 */
public class ApiResponseList<T> {

    private List<T> results;
    private boolean hasNext;
    private int totalCount;

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
