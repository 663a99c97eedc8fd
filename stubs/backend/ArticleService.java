// Stands in for the app's HTTP backend, which can't be had here.
package backend;

/**
 * Endpoints of one area of the app, whatever .asmx service they belong to: publishing articles and the note categories (issue 9).
 */
class ArticleService {

    private final Backend b;

    ArticleService(Backend b) {
        this.b = b;
    }

    void register() {
    }
}
