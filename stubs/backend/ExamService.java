// Stands in for the app's HTTP backend, which can't be had here.
package backend;

/**
 * Endpoints of one area of the app, whatever .asmx service they belong to: exam references (issue 13).
 */
class ExamService {

    private final Backend b;

    ExamService(Backend b) {
        this.b = b;
    }

    void register() {
    }
}
