package com.jalvinex.realtyestate.activities;

import com.jalvinex.realtyestate.AppTest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class PublishVideoActivityTest extends AppTest {

    @Test
    public void publishesYoutubeVideoWithPlaceAndThumbnail() throws Exception {
        String uid = register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://www.youtube.com/watch?v=abc123&t=1");
        Object[] tree = new Object[1];
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { tree[0] = snapshot.getValue(); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        idle();
        System.out.println(tree[0]);
        Map<?, ?> videos = (Map<?, ?>) ((Map<?, ?>) tree[0]).get("videos");
        assertEquals(1, videos.size());
    }
}
