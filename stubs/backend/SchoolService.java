// Stands in for the app's HTTP backend, which can't be had here.
package backend;

/**
 * Endpoints of one area of the app, whatever .asmx service they belong to: target school and major, search (issue 15).
 */
class SchoolService {

    private final Backend b;

    SchoolService(Backend b) {
        this.b = b;
    }

    void register() {
    }
}
