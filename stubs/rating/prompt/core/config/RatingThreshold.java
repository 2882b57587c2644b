// Stand-in for the rating prompt library's RatingThreshold: the least number of stars that sends
// the user on to the store page.
package rating.prompt.core.config;

public enum RatingThreshold {
    ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

    private final int stars;

    RatingThreshold(int stars) {
        this.stars = stars;
    }

    public int getStars() {
        return stars;
    }
}
