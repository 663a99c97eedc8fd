// Stands in for the app's HTTP backend, which can't be had here.
package backend;

/**
 * Endpoints of one area of the app, whatever .asmx service they belong to: the personal center (issue 16).
 */
class PersonalService {

    private final Backend b;

    PersonalService(Backend b) {
        this.b = b;
    }

    void register() {
    }
}
