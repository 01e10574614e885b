/*
 * Retrofit interface whose getFirstPage sends a GET to playlist? with list and pbj query values
 * and fixed browser-style headers, emitting the response body as a String.
 */
package cherish.androidgpmusic.free.util;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface TopListService {

    @GET("playlist?")
    @Headers({
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0",
            "X-YouTube-Client-Name: 1",
            "X-YouTube-Client-Version: 2.20200214.04.00",
    })
    Observable<String> getFirstPage(@Query("list") String playlistId, @Query("pbj") Integer pbj);
}
