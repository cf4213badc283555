/*
 * Describes the single subscribe request, which sends a Subscriber to the list whose id fills the
 * {listId} part of the path.
 */
package org.weldatro.phone.reverse_phone_lookup.http;

import b.a.m;
import b.a.q;
import b.c;

import com.a.a.aa;

import org.weldatro.phone.reverse_phone_lookup.http.json.Subscriber;

public interface SubscribeApi {

    @m(a = "/api/v3.1/subscribers/{listId}.json")
    c<aa> subscribe(@b.a.a_2 Subscriber subscriber,
                                  @q(a = "listId") String listId);

}
