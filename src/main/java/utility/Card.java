/*
 * Holds one playing card as a suit string and an integer rank, and orders cards first by suit,
 * then by rank, so a sorted list groups each suit in rising rank.
 */
package utility;

public class Card implements Comparable {

    private String suit;
    private int rank;

    @Override
    public int compareTo(Object other) {
        return compareCards((Card) other);
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public String getSuit() {
        return this.suit;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return this.rank;
    }

    public boolean isSameCard(Card observedCard) {
        // Suits are compared by content, and the suit must be set on both cards or a
        // NullPointerException follows.
        if (this.suit.contentEquals(observedCard.suit) &&
                this.rank == observedCard.rank)
            return true;
        else
            return false;
    }

    /**
     * Maps "l", "f", "c" and "k" to 0 through 3. Any other suit also gets 0, so it sorts together
     * with "l".
     */
    public int getSuitOrder() {
        if (this.suit.contentEquals("l"))
            return 0;
        else if (this.suit.contentEquals("f"))
            return 1;
        else if (this.suit.contentEquals("c"))
            return 2;
        else if (this.suit.contentEquals("k"))
            return 3;
        else
            return 0;
    }

    @Override
    public String toString() {
        return this.suit + "-" + this.rank;
    }

    /**
     * For example, "f-3" against "l-9" gives 1 because suit order 1 > 0, and "l-3" against "l-9"
     * gives -1 by rank; equal suit and rank give 0.
     */
    public int compareCards(Card observedCard) {
        if ((this.getSuitOrder() > observedCard.getSuitOrder()))
            return 1;
        else if ((this.getSuitOrder() < observedCard.getSuitOrder()))
            return -1;
        else {
            if (this.getRank() > observedCard.getRank())
                return 1;
            else if (this.getRank() < observedCard.getRank())
                return -1;
        }

        return 0;
    }
}
