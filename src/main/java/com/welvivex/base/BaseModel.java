/*
 * Contract for a data source of type D: remote fetches reported through an Httplistener, plus
 * local data.
 */
package com.welvivex.base;

import com.welvivex.http.Httplistener;

public interface BaseModel<D>{
   void getRemoteData(String url1, String url2, int requestCode);
   void getRemoteData(String url1, String url2);
   void setHttplistner(Httplistener httplistner);
   D getLocalData();

}
