// Stands in for the app's HTTP backend, which can't be had here.
package backend;

/**
 * Endpoints of one area of the app, whatever .asmx service they belong to: community: notes, comments, news, topics, groups (issue 8).
 */
class CommunityService {

    private final Backend b;

    CommunityService(Backend b) {
        this.b = b;
    }

    void register() {
    }
}
