package com.cybetix.android.Model.songmodel;

public class Result {
}
