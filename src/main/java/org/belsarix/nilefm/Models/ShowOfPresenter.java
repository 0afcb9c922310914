package org.belsarix.nilefm.Models;

/**
 * A show in the list of one presenter's shows.
 */
public class ShowOfPresenter extends Show {
}
