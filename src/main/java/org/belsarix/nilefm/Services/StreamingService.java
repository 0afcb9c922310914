package org.belsarix.nilefm.Services;

/**
 * The one StreamingService that AppModule provides. Nothing calls a member on it yet.
 */
public class StreamingService {
}
