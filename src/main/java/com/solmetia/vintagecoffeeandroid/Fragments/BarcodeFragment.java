package com.solmetia.vintagecoffeeandroid.Fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lanlador.framework.networkCommands.RestCommandResult;
import com.lanlador.framework.services.RemoteServiceCallback;
import com.lanlador.framework.services.ServiceHelper;
import com.solmetia.vintagecoffeeandroid.Models.UserModel;
import com.solmetia.vintagecoffeeandroid.R;
import com.solmetia.vintagecoffeeandroid.Webservices.GetBarcodeWebService;
import com.solmetia.vintagecoffeeandroid.dtos.BarcodeDTO;
import com.solmetia.vintagecoffeeandroid.dtos.BarcodeWrapperDTO;

/**
 * Admin screen of the Settings tab: fetches the current barcode from the server and shows it, as
 * an image a customer's scan reads and as its number.
 */
public class BarcodeFragment extends BaseFragment implements RemoteServiceCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private ImageView barcodeImage;
    private TextView barcodeNumber;

    public BarcodeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BarcodeFragment.
     */
    public static BarcodeFragment newInstance(String param1, String param2) {
        BarcodeFragment fragment = new BarcodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode, container, false);
        barcodeImage = view.findViewById(R.id.barcode_image);
        barcodeNumber = view.findViewById(R.id.barcode_number);
        barcodeNumber.setText("Loading barcode...");

        ServiceHelper.callRemoteService(getActivity(), new GetBarcodeWebService(), this, "fetch_barcode", UserModel.getInstance().getApiKey());

        return view;
    }

    @Override
    public void onReceiverResult(int resultCode, Bundle resultData) {
        // The reply can arrive after the fragment has left its activity.
        if (!isAdded() || !resultData.containsKey("result")) {
            return;
        }
        RestCommandResult result = (RestCommandResult) resultData.getSerializable("result");
        BarcodeWrapperDTO wrapperDTO = result.isOk() ? (BarcodeWrapperDTO) result.getData() : null;
        BarcodeDTO barcodeDTO = wrapperDTO == null ? null : wrapperDTO.getBarcodeDTO();

        if (barcodeDTO == null || barcodeDTO.getBarcode() == null) {
            barcodeNumber.setText("No barcode available");
            return;
        }
        barcodeNumber.setText(barcodeDTO.getBarcode());
        try {
            barcodeImage.setImageBitmap(toBitmap(new MultiFormatWriter().encode(barcodeDTO.getBarcode(), BarcodeFormat.CODE_128, 600, 240)));
        } catch (WriterException | IllegalArgumentException e) {
            barcodeNumber.setText("Cannot show barcode " + barcodeDTO.getBarcode());
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
