// Stand-in for the maker's push server (part of the backend stand-in, see BackendServer).
package backend;

class PushPart {
    void register(BackendServer server) {
    }
}
