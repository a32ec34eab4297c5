package utility;

import java.util.ArrayList;

public class NameMatcher {

    private ArrayList<String> ranks;
    private String suit;

    public NameMatcher(String suit) {
        this.suit = suit;
        ranks = new ArrayList();
    }

    /**
     * Returns the rank of every card of this suit, as a string. The same list is reused
     * on every call, so an earlier result is overwritten.
     */
    private ArrayList<String> collectMatches(ArrayList<Card> cards) {
        ranks.clear();
        for (Card c: cards) {
            if (c.getSuit().contentEquals(suit)) {
                ranks.add("" + c.getRank());
            }
        }

        return ranks;
    }

    public ArrayList<String> findNames(ArrayList<Card> cards) {

        return collectMatches(cards);
    }

}
