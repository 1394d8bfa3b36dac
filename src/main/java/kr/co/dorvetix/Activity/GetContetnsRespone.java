package kr.co.dorvetix.Activity;

import java.util.List;

import app.model.ContentSummary;

/**
 * List response of contents: the items of the user's training list.
 */
public class GetContetnsRespone {
    public List<ContentSummary> items;
}
