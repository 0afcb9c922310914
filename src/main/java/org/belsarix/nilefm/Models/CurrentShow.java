package org.belsarix.nilefm.Models;

/**
 * The schedule slot that is on air now.
 */
public class CurrentShow extends Schedule {
}
