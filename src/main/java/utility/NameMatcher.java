package utility;

import java.util.ArrayList;

public class NameMatcher {

    private ArrayList<String> names;
    private String name;

    public NameMatcher(String name) {
        this.name = name;
        names = new ArrayList();
    }

    /**
     * Returns the rank of every card whose suit equals name, as a string. The same list is reused
     * on every call, so an earlier result is overwritten.
     */
    private ArrayList<String> collectMatches(ArrayList<Card> cards) {
        names.clear();
        for (Card c: cards) {
            if (c.getSuit().contentEquals(name)) {
                names.add("" + c.getRank());
            }
        }

        return names;
    }

    public ArrayList<String> findNames(ArrayList<Card> cards) {

        return collectMatches(cards);
    }

}
