// Stands in for the app's HTTP backend, which can't be had here.
package backend;

/**
 * Endpoints of one area of the app, whatever .asmx service they belong to: wallet, payments and settings (issue 17).
 */
class WalletService {

    private final Backend b;

    WalletService(Backend b) {
        this.b = b;
    }

    void register() {
    }
}
