package q.rorbin.badgeview;

/**
 * Stand-in for the BadgeView library, which no registry serves: the app only declares a field of
 * this type.
 */
public interface Badge {
}
