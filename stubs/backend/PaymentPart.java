// Stand-in for the maker's payment server (part of the backend stand-in, see BackendServer).
package backend;

class PaymentPart {
    void register(BackendServer server) {
    }
}
