// Stands in for the app's HTTP backend, which can't be had here.
package backend;

/**
 * Endpoints of one area of the app, whatever .asmx service they belong to: paid questions and seniors (issue 14).
 */
class ProblemService {

    private final Backend b;

    ProblemService(Backend b) {
        this.b = b;
    }

    void register() {
    }
}
