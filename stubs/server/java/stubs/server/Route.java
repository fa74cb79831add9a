// Backend stand-in: a handler for one route whose callers need more than the generic answer.
package stubs.server;

/** Answers one call, from the stand-in's records and the request. */
public interface Route {
	Reply answer(Call call, Backend backend);
}
