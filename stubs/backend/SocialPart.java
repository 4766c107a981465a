// Stand-in for the maker's social server (part of the backend stand-in, see BackendServer).
package backend;

class SocialPart {
    void register(BackendServer server) {
    }
}
