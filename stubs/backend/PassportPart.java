// Stand-in for the maker's passport server (part of the backend stand-in, see BackendServer).
package backend;

class PassportPart {
    void register(BackendServer server) {
    }
}
