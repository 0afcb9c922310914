package org.belsarix.nilefm.Models;

/**
 * The JSON body of a search: {"keyword": "..."}.
 */
public class SearchKeyword {
    private String keyword;

    public SearchKeyword(String keyword) {
        this.keyword = keyword;
    }
}
