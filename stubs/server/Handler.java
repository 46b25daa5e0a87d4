// Stands in for the app's server: one request key's handler.
package server;

import java.util.Map;

/**
 * Answers one key from the request's parameters (query string and form or multipart body merged, plus
 * {@link StubServer#BASE}, the address the request came to) and the state.
 */
public interface Handler {
    Reply handle(Map<String, String> p, State s);
}
