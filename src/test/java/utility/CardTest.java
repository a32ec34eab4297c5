/*
 * Checks Card ordering, card identity by suit and rank, and NameMatcher.findNames, which lists as
 * strings the ranks of the cards in its suit.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CardTest {

    private static Card card(String suit, int rank) {
        Card card = new Card();
        card.setSuit(suit);
        card.setRank(rank);
        return card;
    }

    @Test
    public void cardsSortBySuitOrderThenRank() {
        ArrayList<Card> cards = new ArrayList<>(Arrays.asList(card("k", 2), card("l", 14), card("c", 5),
                card("f", 9), card("l", 2), card("f", 3)));
        // Suits sort in the order l, f, c, k and ranks ascend within a suit; toString prints suit,
        // dash, rank.
        Collections.sort(cards);
        assertEquals("[l-2, l-14, f-3, f-9, c-5, k-2]", cards.toString());

        assertEquals(0, card("c", 5).compareTo(card("c", 5)));
        // A suit outside l, f, c, k ranks with "l".
        assertEquals(0, card("x", 5).compareTo(card("l", 5)));
        // Suit decides before rank: x counts as l, which sorts before f, so rank 5 against rank 2
        // still gives -1.
        assertEquals(-1, card("x", 5).compareTo(card("f", 2)));
    }

    @Test
    public void isSameCardNeedsSuitAndRank() {
        assertTrue(card("c", 5).isSameCard(card("c", 5)));
        assertFalse(card("c", 5).isSameCard(card("k", 5)));
        assertFalse(card("c", 5).isSameCard(card("c", 6)));
    }

    @Test
    public void findNamesListsRanksOfOneSuitInOneReusedList() {
        NameMatcher matcher = new NameMatcher("c");
        ArrayList<String> first = matcher.findNames(new ArrayList<>(Arrays.asList(
                card("c", 5), card("k", 5), card("c", 12))));
        assertEquals(Arrays.asList("5", "12"), first);

        ArrayList<String> second = matcher.findNames(new ArrayList<>(Arrays.asList(card("c", 3), card("l", 3))));
        // The matcher returns the same list on each call, emptied and refilled, so the first
        // result now holds only the second call's ranks.
        assertSame(first, second);
        assertEquals(Arrays.asList("3"), first);
    }
}
