package com.AldaRen.MusicVideoMaker.videoslideshow.ie;

/**
 * The app's own web service. No request is made through it yet, so it declares none.
 */
public interface Service {
}
