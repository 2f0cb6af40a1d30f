package com.dp.whatsapp.network;

import java.util.List;

import models.ImgItem;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

/**
 * Retrofit URL-encodes the path argument before substituting it for {path}. The response arrives
 * through the continuation.
 */
public interface ApiService {

 /**
  * GET request for getting image items
  *
  * @param path Specific url of different type of images
  */
 @GET("dp_for_whatsapp/{path}")
 Object getImgItems(@Path("path") String path, Continuation<? super Response<List<ImgItem>>> continuation);
}
