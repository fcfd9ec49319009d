package brinoria.hindi.calendar.lanvomex.horoscope;

import d.b.a.q.a_2;

/**
 * Declares no members; all behaviour comes from a_2.
 */
public final class MyAppGlideModule extends a_2 {
}
